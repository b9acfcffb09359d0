// Stand-in for the rootsoft PDFWriter library's PaperSize: the app only constructs it (page sizes are given in points).
package com.rootsoft.pdfwriter;

public class PaperSize {
}
