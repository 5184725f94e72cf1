package unnamed;

import app.cache.AbstractCache;
import cache.CacheEntry;
import app.cache.CacheKey;
import cache.ContentBlob;
import cache.Scope;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SvgRenderer {
   private static final ResourceLocator pathResolver;
   private static final String[] STRINGS;

   // Decodes the string table.
   static {
      String[] decoded = new String[29];
      int count = 0;
      String encoded = "3\u0009fm]yBTCqt\u0004{`Tv!r{_4JIC~a]4IXVtb\u0016mJKLBm]i_PL|}QuE\u0009fm]yBTCqt\u000bnpUxDUQ3zN}\u0005{hTiN\u000bf}Pu^JCsmKg\u0004{`Tv\u0006tjWtX\u0016\u000bf}Pu^JCsmKg\u00013\u00011\u000fTgN{GPF=Zn]\u000blpQ";
      int encodedLength = "3\u0009fm]yBTCqt\u0004{`Tv!r{_4JIC~a]4IXVtb\u0016mJKLBm]i_PL|}QuE\u0009fm]yBTCqt\u000bnpUxDUQ3zN}\u0005{hTiN\u000bf}Pu^JCsmKg\u0004{`Tv\u0006tjWtX\u0016\u000bf}Pu^JCsmKg\u00013\u00011\u000fTgN{GPF=Zn]\u000blpQ"
         .length();
      char chunkLength = '\u0001';
      int position = -1;
      outer:
      while (true) {
         int key = 61;
         position++;
         String chunk = encoded.substring(position, position + chunkLength);
         int stage = -1;
         while (true) {
            int currentStage = stage;
            int stageCopy = stage;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int charIndex = 0;
            int limit = charCount;
            char[] buffer = chars;
            int currentKey = key;
            int pending;
            if (charCount <= 1) {
               pending = 0;
            } else {
               pending = 1;
            }
            while (true) {
               if (pending != 0) {
                  int remaining = limit;
                  char[] bufferCopy = buffer;
                  int keyCopy = currentKey;
                  limit = remaining;
                  if (remaining <= charIndex) {
                     String value = new String(buffer).intern();
                     int limitCopy = limit;
                     switch (currentStage) {
                        case 0:
                           decoded[count++] = value;
                           if ((position += chunkLength) < encodedLength) {
                              chunkLength = encoded.charAt(position);
                              break;
                           }
                           STRINGS = decoded;
                           pathResolver = new ResourceLocator(SvgRenderer.STRINGS[9]);
                           break outer;
                        default:
                           decoded[count++] = value;
                           if ((position += chunkLength) < encodedLength) {
                              chunkLength = encoded.charAt(position);
                              continue outer;
                           }
                           encoded = "\u0000\u0015\u0004\n\u001f/\u0006\u0012'\u0011/\r=4{\u0016\u0015/\u000772{7&\u0006C\u00197&\u0006C7,>\u0009\u0015/\u0017r.4\u0010P'\u000c'.?^P:\u001e\u0002\u0001\u001e\n\u0012\u00192\n0)7\r\u00048\n\u0000\u00115\u0002\u007f,:\u0006\u0015-\n\u0000\u00115\u0002\u007f,:\u0006\u0015-\u0001H\u0018'\u0011/\r=4{\u0008\u001f \u0007r\u0013\r#P%\u000c156\u0001\u001e5\u0004\u0010\u00159\u0017\u0004\u0010\u00159\u0017\u0002\u0002\u0002\u0007\u0012\u00192\n0,>\u001a7&\u0006C6/8\u0011\u001d$\r&`5\u000b\u0004a\u0005=55\u0000Ja\u0018/";
                           encodedLength = "\u0000\u0015\u0004\n\u001f/\u0006\u0012'\u0011/\r=4{\u0016\u0015/\u000772{7&\u0006C\u00197&\u0006C7,>\u0009\u0015/\u0017r.4\u0010P'\u000c'.?^P:\u001e\u0002\u0001\u001e\n\u0012\u00192\n0)7\r\u00048\n\u0000\u00115\u0002\u007f,:\u0006\u0015-\n\u0000\u00115\u0002\u007f,:\u0006\u0015-\u0001H\u0018'\u0011/\r=4{\u0008\u001f \u0007r\u0013\r#P%\u000c156\u0001\u001e5\u0004\u0010\u00159\u0017\u0004\u0010\u00159\u0017\u0002\u0002\u0002\u0007\u0012\u00192\n0,>\u001a7&\u0006C6/8\u0011\u001d$\r&`5\u000b\u0004a\u0005=55\u0000Ja\u0018/"
                              .length();
                           chunkLength = '\u0002';
                           position = -1;
                           break;
                     }
                     key = 68;
                     position++;
                     chunk = encoded.substring(position, position + chunkLength);
                     stage = 0;
                     break;
                  }
                  pending = 0;
                  continue;
               }
               int mask = currentKey;
               char[] target = buffer;
               int targetIndex = charIndex;
               while (true) {
                  char[] out = target;
                  int outIndex = targetIndex;
                  int outMask = mask;
                  char original = target[targetIndex];
                  int salt;
                  switch (charIndex % 7) {
                     case 0:
                        salt = 32;
                        break;
                     case 1:
                        salt = 52;
                        break;
                     case 2:
                        salt = 5;
                        break;
                     case 3:
                        salt = 39;
                        break;
                     case 4:
                        salt = 22;
                        break;
                     case 5:
                        salt = 4;
                        break;
                     default:
                        salt = 31;
                        break;
                  }
                  out[outIndex] = (char)(original ^ (outMask ^ salt));
                  charIndex++;
                  if (currentKey != 0) {
                     pending = 1;
                     break;
                  }
                  mask = currentKey;
                  target = buffer;
                  targetIndex = currentKey;
               }
            }
         }
      }
   }

   private SvgRenderer() {
   }

   public static BufferedImage renderUrl(URL url, int width, int height, Color backgroundColor, String text) {
      if (url == null) {
         return null;
      }

      try {
         System.setProperty(STRINGS[3], STRINGS[6]);
         SAXSVGDocumentFactory factory = createFactory();
         if (factory == null) {
            return null;
         }

         Document document = factory.createDocument(url.toString());
         String currentText = "";
         Node textNode = document.getElementsByTagName(STRINGS[24]).item(0);
         if (textNode != null) {
            currentText = document.getElementsByTagName(STRINGS[25]).item(0).getTextContent();
         }

         String logText = PathResolver.resolve();
         if (logText == null) {
            logText = STRINGS[18];
         }

         String updatedText = logText.contains(STRINGS[26]) || logText.contains(STRINGS[14])
            ? currentText.replace(STRINGS[1], STRINGS[12]).replace(STRINGS[7], STRINGS[11])
            : currentText.replace(STRINGS[4], STRINGS[0]).replace(STRINGS[10], STRINGS[22]);
         if (textNode != null) {
            document.getElementsByTagName(STRINGS[25]).item(0).setTextContent(updatedText);
         }

         return rasterize(width, height, backgroundColor, document);
      } catch (IOException e) {
         Log.logger.error(STRINGS[16] + url);
         Log.logger.error(e);
         return null;
      }
   }

   private static SAXSVGDocumentFactory createFactory() {
      String parserClass = XMLResourceDescriptor.getXMLParserClassName();
      return new SAXSVGDocumentFactory(parserClass);
   }

   private static BufferedImage rasterize(int width, int height, Color backgroundColor, Document document) {
      UserAgentAdapter userAgent = new UserAgentAdapter();
      BridgeContext bridgeContext = new BridgeContext(userAgent);
      GVTBuilder builder = new GVTBuilder();
      GraphicsNode rootNode = builder.build(bridgeContext, document);
      double svgHeight = bridgeContext.getDocumentSize().getHeight();
      double svgWidth = bridgeContext.getDocumentSize().getWidth();
      BufferedImage bufferedImage = new BufferedImage(width, height, 2);
      Graphics2D graphics = (Graphics2D)bufferedImage.getGraphics();
      if (backgroundColor != null) {
         graphics.setColor(backgroundColor);
         graphics.fillRect(0, 0, width, height);
      }

      graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
      graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
      graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
      graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      graphics.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
      double scaleX = width / svgWidth;
      double scaleY = height / svgHeight;
      double scale = Math.min(scaleX, scaleY);
      graphics.scale(scale, scale);
      graphics.translate(0, 0);
      rootNode.paint(graphics);
      graphics.dispose();
      return bufferedImage;
   }

   public static BufferedImage renderUrlSized(URL url, int width, int height) {
      return renderUrl(url, width, height, null, null);
   }

   public static BufferedImage renderUrlSquare(URL url, int size) {
      return renderUrl(url, size, size, null, null);
   }

   public static BufferedImage renderStringSquare(String urlString, int size) {
      URL url = null;

      try {
         url = new URL(urlString);
      } catch (MalformedURLException e) {
         Log.logger.error(STRINGS[13]);
         return null;
      }

      return renderUrl(url, size, size, null, null);
   }

   public static BufferedImage renderElement(String elementId, Color backgroundColor, String text) {
      return renderElementSized(elementId, backgroundColor, text, 200, 200);
   }

   public static BufferedImage renderElementSized(String elementId, Color backgroundColor, String text, int width, int height) {
      try {
         Path documentPath = Paths.get(pathResolver.resolve(STRINGS[5], false));
         CacheKey cacheKey = CacheKey.of(Scope.APP_PACKAGE, documentPath);
         CacheEntry entry = AbstractCache.registry.lookup(cacheKey);
         Document document = loadDocument(entry);
         if (document == null) {
            Log.logger.error(STRINGS[28], entry);
            return null;
         }

         Element element = XmlUtil.findElement(document.getDocumentElement(), elementId);
         if (element != null) {
            element.setAttribute(STRINGS[19], STRINGS[27]);
            if (backgroundColor != null) {
               element.setAttribute(STRINGS[2], CollectionUtil.toHexString(backgroundColor));
            } else {
               element.setAttribute(STRINGS[8], STRINGS[15]);
            }

            if (text != null) {
               element.setAttribute(STRINGS[21], text);
            } else {
               element.setAttribute(STRINGS[20], "");
            }
         } else {
            Log.logger.error(STRINGS[17], elementId);
         }

         return rasterize(width, height, null, document);
      } catch (DOMException ex) {
         Log.logger.error(Log.stackTrace(ex));
      } catch (Exception ex) {
         Log.logger.error(Log.stackTrace(ex));
      }

      return null;
   }

   private static Document loadDocument(CacheEntry entry) {
      try {
         SAXSVGDocumentFactory factory = createFactory();
         if (factory == null) {
            return null;
         }

         CacheKey cacheKey = entry.key();
         InputStream inputStream;
         if (cacheKey.isPackaged()) {
            inputStream = new ByteArrayInputStream(entry.text().getBytes(StandardCharsets.UTF_8));
         } else {
            inputStream = ((ContentBlob)((AbstractCache)entry.cache()).open(cacheKey).fetch()).openStream();
         }

         Document document = factory.createDocument(null, inputStream);
         document.normalize();
         return document;
      } catch (Exception e) {
         Log.logger.error(STRINGS[23]);
         Log.logger.error(Log.stackTrace(e));
         return null;
      }
   }
}
