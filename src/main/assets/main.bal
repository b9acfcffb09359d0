# Layout "main" (format: see anywheresoftware/b4a/keywords/LayoutBuilder.java).
# LS_main only scales the views (scaleAll) and names none; main builds its screen in code.
