# Layout "shift_inner" (format: see anywheresoftware/b4a/keywords/LayoutBuilder.java).
# The Shift screen's fields; LS_shift_inner positions the views. The pay rows share their events and are
# told apart by tag. New shifts start red with white text, as the colour label shows.
# name          type      parent    event          properties
pnlentry        Panel     -         -              color=#FFFFFFFF
lblshiftname    Label     pnlentry  -              textcolor=#FF000000 typeface=bold
edtshiftname    EditText  pnlentry  -              singleline=true
lbllocation     Label     pnlentry  -              textcolor=#FF000000 typeface=bold
edtlocation     EditText  pnlentry  -              singleline=true
lbltimes        Label     pnlentry  -              textcolor=#FF000000 typeface=bold
lblstarttime    Label     pnlentry  -              textcolor=#FF000000
lblendtime      Label     pnlentry  -              textcolor=#FF000000
lblalarm        Label     pnlentry  -              textcolor=#FF000000
btnstarttime    Button    pnlentry  btnstarttime   text=--:--
btnendtime      Button    pnlentry  btnendtime     text=--:--
btnalarm        Button    pnlentry  btnalarm       text=Off
lblshifthours   Label     pnlentry  -              textcolor=#FF000000 typeface=bold
lblhours1       Label     pnlentry  -              textcolor=#FF000000
btnhourlyrate1  Button    pnlentry  btnhourlyrate  text=- tag=1
btnpaidhours1   Button    pnlentry  btnpaidhours   text=0:00 tag=1
lblhours2       Label     pnlentry  -              textcolor=#FF000000
btnhourlyrate2  Button    pnlentry  btnhourlyrate  text=- tag=2
btnpaidhours2   Button    pnlentry  btnpaidhours   text=0:00 tag=2
lblhours3       Label     pnlentry  -              textcolor=#FF000000
btnhourlyrate3  Button    pnlentry  btnhourlyrate  text=- tag=3
btnpaidhours3   Button    pnlentry  btnpaidhours   text=0:00 tag=3
lblhours4       Label     pnlentry  -              textcolor=#FF000000
btnhourlyrate4  Button    pnlentry  btnhourlyrate  text=- tag=4
btnpaidhours4   Button    pnlentry  btnpaidhours   text=0:00 tag=4
lbllabels       Label     pnlentry  -              textcolor=#FF000000 typeface=bold
edtlabel        EditText  pnlentry  edtlabel       singleline=true
lblcolour       Label     pnlentry  lblcolour      gravity=center color=#FFFF0000 textcolor=#FFFFFFFF
btnsave         Button    pnlentry  btnsave
