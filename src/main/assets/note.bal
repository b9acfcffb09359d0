# Layout "note" (format: see anywheresoftware/b4a/keywords/LayoutBuilder.java).
# The note of the selected day; LS_note positions the views.
# name        type       parent        event       properties
pnlmain       Panel      -             -           color=#88000000
pnlmainentry  Panel      pnlmain       -           color=#FFFFFFFF
pnlclose      Panel      pnlmainentry  closepopup
imvclose      ImageView  pnlclose      closepopup
lbltitle      Label      pnlmainentry  -           gravity=center textsize=18 textcolor=#FF000000 typeface=bold
edtnote       EditText   pnlmainentry  -           gravity=left|top textsize=16 textcolor=#FF000000 singleline=false
pnlbuttons    Panel      pnlmainentry  -
btnsave       Button     pnlbuttons    btnsave
btndelete     Button     pnlbuttons    btndelete
