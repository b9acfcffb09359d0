# Layout "alarm" (format: see anywheresoftware/b4a/keywords/LayoutBuilder.java).
# The shift alarm: its shift and start, the alarm picture, snooze and dismiss; LS_alarm positions the views.
# name        type       parent        event       properties
pnlmain       Panel      -             -           color=#88000000
pnlmainentry  Panel      pnlmain       -           color=#FFFFFFFF
lbltitle      Label      pnlmainentry  -           gravity=center textsize=18 textcolor=#FF000000 typeface=bold
imvalarm      ImageView  pnlmainentry  -
pnlsnooze     Panel      pnlmainentry  -           color=#FF444444
lblsnooze     Label      pnlsnooze     lblsnooze   text=Snooze gravity=center textsize=18 textcolor=#FFFFFFFF
pnldismiss    Panel      pnlmainentry  -           color=#FF444444
lbldismiss    Label      pnldismiss    lbldismiss  text=Dismiss gravity=center textsize=18 textcolor=#FFFFFFFF
