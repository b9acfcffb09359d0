# Layout "about" (format: see anywheresoftware/b4a/keywords/LayoutBuilder.java).
# Logo, information, guide, credit and the e-mail button; LS_about positions the views.
# name          type      parent        event       properties
pnlmain         Panel     -             -           color=#88000000
pnlmainentry    Panel     pnlmain       -           color=#FFFFFFFF
pnlclose        Panel     pnlmainentry  closepopup
imvclose        ImageView pnlclose      -
lbltitle        Label     pnlmainentry  -           gravity=center textsize=16 textcolor=#FF000000 typeface=bold
imvlogo         ImageView pnlmainentry  -
lblinfo         Label     pnlmainentry  -           gravity=center textsize=14 textcolor=#FF000000
lblguide        Label     pnlmainentry  -           gravity=center textsize=14 textcolor=#FF0000FF
lblcredit       Label     pnlmainentry  -           gravity=center textsize=12 textcolor=#FF444444
btnemail        Button    pnlmainentry  btnemail    width=160
