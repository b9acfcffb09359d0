// Stand-in for the rootsoft PDFWriter library: a small PDF writer of its own. Pages of the size given to Initialize
// (points, y upwards) take text in the standard fonts set by setFont2, stroked rectangles and raw content-stream
// operators; ConverseDocument hands the whole file, one char per byte, to <eventName>_ConversionDone, posted to the
// main looper; outputToFile writes such a string in the given charset.
package com.rootsoft.pdfwriter;

import anywheresoftware.b4a.BA;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class myPDFWriter {
	private BA ba;
	private String eventName;
	private int width, height;
	private final ArrayList<StringBuilder> pages = new ArrayList<StringBuilder>();
	// "subType baseFont encoding" of each font used, resource /F1, /F2, ...
	private final ArrayList<String> fonts = new ArrayList<String>();
	private String font = "Type1 Helvetica WinAnsiEncoding";

	public void Initialize(BA ba, String eventName, int pageWidth, int pageHeight) {
		this.ba = ba;
		this.eventName = eventName;
		width = pageWidth;
		height = pageHeight;
		pages.clear();
		fonts.clear();
		pages.add(new StringBuilder());
	}

	public void newPage() {
		pages.add(new StringBuilder());
	}

	public void setFont2(String subType, String baseFont, String encoding) {
		font = subType + " " + baseFont + " " + encoding;
	}

	public void addRawContent(String content) {
		page().append(content).append('\n');
	}

	public void addRectangle(int x, int y, int width, int height) {
		page().append(x + " " + y + " " + width + " " + height + " re S\n");
	}

	public void addText(int x, int y, int size, String text) {
		if (!fonts.contains(font))
			fonts.add(font);
		StringBuilder s = page().append("BT /F" + (fonts.indexOf(font) + 1) + " " + size + " Tf " + x + " " + y + " Td (");
		for (char c : text.toCharArray()) {
			if (c == '(' || c == ')' || c == '\\')
				s.append('\\');
			s.append(c > 255 ? '?' : c);
		}
		s.append(") Tj ET\n");
	}

	private StringBuilder page() {
		return pages.get(pages.size() - 1);
	}

	// Objects: 1 catalog, 2 page tree (size and fonts for every page), the fonts, then each page and its content.
	public void ConverseDocument() {
		int f = fonts.size();
		ArrayList<String> objs = new ArrayList<String>();
		StringBuilder kids = new StringBuilder(), res = new StringBuilder();
		for (int i = 0; i < f; i++)
			res.append("/F" + (i + 1) + " " + (3 + i) + " 0 R ");
		for (int i = 0; i < pages.size(); i++)
			kids.append((3 + f + 2 * i) + " 0 R ");
		objs.add("<< /Type /Catalog /Pages 2 0 R >>");
		objs.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " /MediaBox [0 0 " + width + " " + height
				+ "] /Resources << /Font << " + res + ">> >> >>");
		for (String s : fonts) {
			String[] p = s.split(" ");
			objs.add("<< /Type /Font /Subtype /" + p[0] + " /BaseFont /" + p[1] + " /Encoding /" + p[2] + " >>");
		}
		for (int i = 0; i < pages.size(); i++) {
			objs.add("<< /Type /Page /Parent 2 0 R /Contents " + (4 + f + 2 * i) + " 0 R >>");
			objs.add("<< /Length " + pages.get(i).length() + " >>\nstream\n" + pages.get(i) + "\nendstream");
		}
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objs.size() + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objs.size(); i++) {
			xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.length()));
			pdf.append((i + 1) + " 0 obj\n" + objs.get(i) + "\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size " + (objs.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
		final String result = pdf.toString();
		BA.handler.post(() -> ba.raiseEvent(myPDFWriter.this, eventName + "_ConversionDone", result));
	}

	public void outputToFile(String dir, String fileName, String content, String encoding) throws IOException {
		try (FileOutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
			out.write(content.getBytes(encoding));
		}
	}
}
