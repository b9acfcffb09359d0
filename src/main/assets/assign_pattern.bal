# Layout "assign_pattern" (format: see anywheresoftware/b4a/keywords/LayoutBuilder.java).
# The patterns list (in pnlpatternlist), the start and end dates and apply. LS_assign_pattern positions the views.
# name           type    parent        event         properties
pnlmain          Panel   -             -             color=#88000000
pnlmainentry     Panel   pnlmain       -             color=#FFFFFFFF
pnlclose         Panel   pnlmainentry  closepopup
imvclose         ImageView pnlclose   closepopup
lbltitle         Label   pnlmainentry  -             gravity=center textsize=18 textcolor=#FF000000 typeface=bold
pnlpatternlist   Panel   pnlmainentry  -             color=#FFFFFFFF
lblshiftheading  Label   pnlmainentry  -             gravity=center textsize=14 textcolor=#FF444444
lblstartdate     Label   pnlmainentry  -             gravity=left|center_vertical textsize=14 textcolor=#FF000000
lblenddate       Label   pnlmainentry  -             gravity=left|center_vertical textsize=14 textcolor=#FF000000
btnstartdate     Button  pnlmainentry  btnstartdate
btnenddate       Button  pnlmainentry  btnenddate
btnapply         Button  pnlmainentry  btnapply
