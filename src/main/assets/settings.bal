# Layout "settings" (format: see anywheresoftware/b4a/keywords/LayoutBuilder.java).
# The frame only: settingsact adds the list of settings under the title; LS_settings positions the views.
# name          type      parent        event       properties
pnlmain         Panel     -             -           color=#88000000
pnlmainentry    Panel     pnlmain       -           color=#FFFFFFFF
pnlclose        Panel     pnlmainentry  closepopup
imvclose        ImageView pnlclose      -
lbltitle        Label     pnlmainentry  -           gravity=center textsize=16 textcolor=#FF000000 typeface=bold
