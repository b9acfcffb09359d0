// Stand-in for the rootsoft PDFWriter library's StandardFonts: the app only constructs it (fonts are set by name).
package com.rootsoft.pdfwriter;

public class StandardFonts {
}
