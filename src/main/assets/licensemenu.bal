# Layout "licensemenu" (format: see anywheresoftware/b4a/keywords/LayoutBuilder.java).
# The editions on offer and a line of information; LS_licensemenu positions the views.
# name          type      parent        event       properties
pnlmain         Panel     -             -           color=#88000000
pnlmainentry    Panel     pnlmain       -           color=#FFFFFFFF
lbltitle        Label     pnlmainentry  -           gravity=center textsize=18 textcolor=#FF000000 typeface=bold
pnlassignlist   Panel     pnlmainentry  -           color=#FFFFFFFF
lsventries      ListView  pnlassignlist lsventries
lblinfo         Label     pnlmainentry  -           gravity=center textsize=14 textcolor=#FF444444
