# Layout "pattern_inner" (format: see anywheresoftware/b4a/keywords/LayoutBuilder.java).
# Name, weeks and days of a pattern; LS_pattern_inner positions the views.
# name          type       parent  event         properties
pnlsub          Panel      -       -             color=#FFFFFFFF
lblpatternname  Label      pnlsub  -             gravity=center textsize=14 textcolor=#FF444444
edtpatternname  EditText   pnlsub  -             textsize=14 textcolor=#FF000000 singleline=true
lblweek         Label      pnlsub  -             gravity=center textsize=14 textcolor=#FF444444
lblweekqty      Label      pnlsub  -             gravity=center textsize=18 textcolor=#FF000000
imvweekminus    ImageView  pnlsub  imvweekminus
imvweekplus     ImageView  pnlsub  imvweekplus
lblday          Label      pnlsub  -             gravity=center textsize=14 textcolor=#FF444444
lbldayqty       Label      pnlsub  -             gravity=center textsize=18 textcolor=#FF000000
imvdayminus     ImageView  pnlsub  imvdayminus
imvdayplus      ImageView  pnlsub  imvdayplus
lbltotal        Label      pnlsub  -             gravity=center textsize=14 textcolor=#FF000000 typeface=bold
imvnext         ImageView  pnlsub  imvnext
