# Layout "buildpatternpopup" (format: see anywheresoftware/b4a/keywords/LayoutBuilder.java).
# The pattern's days (patternassignment, in pnlassignlist) and a row of shift cells (in scvhorizontal).
# LS_buildpatternpopup positions the views.
# name           type                 parent        event       properties
pnlmain          Panel                -             -           color=#88000000
pnlmainentry     Panel                pnlmain       -           color=#FFFFFFFF
pnlclose         Panel                pnlmainentry  closepopup
imvclose         ImageView            pnlclose      closepopup
lbltitle         Label                pnlmainentry  -           gravity=center textsize=18 textcolor=#FF000000 typeface=bold
lblsubheading    Label                pnlmainentry  -           gravity=center textsize=14 textcolor=#FF444444
pnlassignlist    Panel                pnlmainentry  -           color=#FFFFFFFF
lblshiftheading  Label                pnlmainentry  -           gravity=center textsize=14 textcolor=#FF444444
scvhorizontal    HorizontalScrollView pnlmainentry  -           height=60
btnsave          Button               pnlmainentry  btnsave
