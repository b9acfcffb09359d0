# Layout "paycodes" (format: see anywheresoftware/b4a/keywords/LayoutBuilder.java).
# A titled list panel that the module fills with its list; LS_paycodes positions the views.
# name        type       parent        event       properties
pnlmain       Panel      -             -           color=#88000000
pnlmainentry  Panel      pnlmain       -           color=#FFFFFFFF
lbltitle      Label      pnlmainentry  -           gravity=center textsize=18 textcolor=#FF000000 typeface=bold
pnlassignlist Panel      pnlmainentry  -           color=#FFFFFFFF
lsventries    ListView   pnlassignlist -
pnlclose      Panel      pnlmainentry  closepopup
imvclose      ImageView  pnlclose      closepopup
