// Stand-in for agraham's SVG library: parses an SVG file with AndroidSVG (com.caverock:androidsvg) and draws
// it scaled into a rectangle of a canvas.
package anywheresoftware.b4a.agraham.svg;

import android.graphics.Rect;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;

import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class SVGWrapper {
	private static final String FACTORY = "javax.xml.parsers.SAXParserFactory";
	private SVG svg;

	public void Initialize(String dir, String fileName) throws Exception {
		InputStream in = File.OpenInputRaw(dir, fileName);
		// AndroidSVG matches element local names, which Android's SAX parser reports but the JVM's default
		// one (used under Robolectric) only does when namespace aware: hand it a namespace-aware factory.
		synchronized (SVGWrapper.class) {
			String old = System.getProperty(FACTORY);
			System.setProperty(FACTORY, NamespaceAwareFactory.class.getName());
			try {
				svg = SVG.getFromInputStream(in);
			} finally {
				if (old == null)
					System.clearProperty(FACTORY);
				else
					System.setProperty(FACTORY, old);
				in.close();
			}
		}
		// scaling is done by the viewBox (made from the document size when missing), with the document filling
		// the rectangle it is drawn into
		if (svg.getDocumentViewBox() == null && svg.getDocumentWidth() > 0 && svg.getDocumentHeight() > 0)
			svg.setDocumentViewBox(0, 0, svg.getDocumentWidth(), svg.getDocumentHeight());
		svg.setDocumentWidth("100%");
		svg.setDocumentHeight("100%");
	}

	public void DrawPicture(CanvasWrapper cw, Rect dest) {
		if (svg == null)
			throw new IllegalStateException("SVG not initialized");
		svg.renderToCanvas(cw.canvas, new RectF(dest));
	}

	/** The platform's default SAX parser factory, namespace aware. */
	public static class NamespaceAwareFactory extends SAXParserFactory {
		private final SAXParserFactory base = SAXParserFactory.newDefaultInstance();

		public NamespaceAwareFactory() {
			base.setNamespaceAware(true);
		}

		@Override
		public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
			base.setValidating(isValidating());
			return base.newSAXParser();
		}

		@Override
		public void setFeature(String name, boolean value)
				throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
			base.setFeature(name, value);
		}

		@Override
		public boolean getFeature(String name)
				throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
			return base.getFeature(name);
		}
	}
}
