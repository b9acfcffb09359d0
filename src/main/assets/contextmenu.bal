# Layout "contextmenu" (format: see anywheresoftware/b4a/keywords/LayoutBuilder.java).
# The day's options and a row of shift cells; LS_contextmenu positions the views.
# name           type                 parent        event       properties
pnlmain          Panel                -             -           color=#88000000
pnlmainentry     Panel                pnlmain       -           color=#FFFFFFFF
lbltitle         Label                pnlmainentry  -           gravity=center textsize=18 textcolor=#FF000000 typeface=bold
pnlassignlist    Panel                pnlmainentry  -           color=#FFFFFFFF
lsventries       ListView             pnlassignlist lsventries
lblshiftheading  Label                pnlmainentry  -           gravity=center textsize=14 textcolor=#FF444444
scvhorizontal    HorizontalScrollView pnlmainentry  -           height=60
