# Layout "day_detail" (format: see anywheresoftware/b4a/keywords/LayoutBuilder.java).
# One 40dip row of the selected day's detail; LS_day_detail positions the views and sets the text sizes.
# name        type   parent   event  properties
pnlmain       Panel  -        -      left=0 top=0 width=320 height=40 color=#FFFFFFFF
lblshift2     Label  pnlmain  -      left=2 top=2 width=40 height=40 gravity=center textsize=14 textcolor=#FFFFFFFF color=#FF444444 singleline=true
lblshiftname  Label  pnlmain  -      left=47 top=2 width=193 height=20 gravity=left|center_vertical textsize=14 textcolor=#FF000000 typeface=bold singleline=true
lblshiftdesc  Label  pnlmain  -      left=47 top=22 width=193 height=20 gravity=left|center_vertical textsize=12 textcolor=#FF444444 singleline=true
lblwage       Label  pnlmain  -      left=240 top=0 width=80 height=40 gravity=right|center_vertical textsize=14 textcolor=#FF000000 singleline=true
