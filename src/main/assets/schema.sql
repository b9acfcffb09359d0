CREATE TABLE IF NOT EXISTS Shift (
    ShiftName TEXT,
    Location TEXT,
    StartTime INTEGER,
    EndTime INTEGER,
    Label TEXT,
    BgColour INTEGER,
    TxtColour INTEGER,
    Alarm INTEGER
);

CREATE TABLE IF NOT EXISTS ShiftPaidHours (
    ShiftID INTEGER,
    HourlyRateID INTEGER,
    PaidHours INTEGER
);

CREATE TABLE IF NOT EXISTS HourlyRate (
    Name TEXT,
    Multiplier REAL
);

CREATE TABLE IF NOT EXISTS Overtime (
    HourlyRateID INTEGER,
    Quantity REAL
);

CREATE TABLE IF NOT EXISTS Assignment (
    ApplyDate INTEGER,
    AssignType INTEGER,
    UserID INTEGER,
    RecordID INTEGER
);

CREATE TABLE IF NOT EXISTS WageRate (
    UserID INTEGER,
    WageRate REAL,
    EffectiveDate INTEGER,
    ExpirationDate INTEGER
);

CREATE TABLE IF NOT EXISTS Note (
    NoteText TEXT
);

CREATE TABLE IF NOT EXISTS Attachment (
    Name TEXT,
    Filename TEXT
);

CREATE TABLE IF NOT EXISTS Pattern (
    PatternName TEXT,
    WeekQty INTEGER,
    DayQty INTEGER,
    TotalDays INTEGER
);

CREATE TABLE IF NOT EXISTS PatternElement (
    PatternID INTEGER,
    ElementIndex INTEGER,
    ShiftID INTEGER,
    TempFlag INTEGER
);

CREATE TABLE IF NOT EXISTS [User] (
    UserName TEXT,
    GroupName TEXT,
    [Primary] INTEGER
);
