# Layout "patternpopup" (format: see anywheresoftware/b4a/keywords/LayoutBuilder.java).
# The pattern popup; pattern_inner is loaded into scvmain. LS_patternpopup positions the views.
# name        type        parent        event       properties
pnlmain       Panel       -             -           color=#88000000
pnlmainentry  Panel       pnlmain       -           color=#FFFFFFFF
pnlclose      Panel       pnlmainentry  closepopup
imvclose      ImageView   pnlclose      closepopup
lbltitle      Label       pnlmainentry  -           gravity=center textsize=18 textcolor=#FF000000 typeface=bold
scvmain       ScrollView  pnlmainentry  -
