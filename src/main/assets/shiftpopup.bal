# Layout "shiftpopup" (format: see anywheresoftware/b4a/keywords/LayoutBuilder.java).
# The Shift screen's frame; LS_shiftpopup positions the views, shift_inner is loaded into scvmain.
# name         type       parent        event       properties
pnlmain        Panel      -             -           color=#88000000
pnlmainentry   Panel      pnlmain       -           color=#FFFFFFFF
pnlclose       Panel      pnlmainentry  closepopup
imvclose       ImageView  pnlclose      closepopup
lbltitle       Label      pnlmainentry  -           gravity=center textsize=16 textcolor=#FF000000 typeface=bold
scvmain        ScrollView pnlmainentry  -
