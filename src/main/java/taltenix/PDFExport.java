/*
 * Builds a multi-page US Letter PDF report with PDFBox and saves it where the user chooses in a
 * file dialog. The constructor runs setup, which opens the first page's content stream and writes
 * a title, timestamp, version and URL header. addData then writes text line by line, starting new
 * pages near the bottom margin, and saveFile closes the stream and writes the document. All
 * positioning goes through the shared line counter, which counts 15-point rows down from the top
 * of the current page.
 */
package taltenix;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JFileChooser;

import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

public class PDFExport {
  
  public enum fontTypes {
    PLAIN(fontPlain), BOLD(fontBold), ITALIC(fontItalic), MONO(fontMono);
    
    private final PDFont font;
    
    
    fontTypes(PDFont font) {
      this.font = font;
    }
    
    
    
    public PDFont getFont() {
      return font;
    }
    
    
  }
  
  protected static final PDFont fontPlain = PDType1Font.HELVETICA;
  protected static final PDFont fontBold = PDType1Font.HELVETICA_BOLD;
  protected static final PDFont fontItalic = PDType1Font.HELVETICA_OBLIQUE;
  protected static final PDFont fontMono = PDType1Font.COURIER;
  
  /**
   * Row pitch and left offsets in PDF points; ordinary lines sit 10 points right of headings.
   */
  private static final int pdfLineHeight = 15;
  private static final int pdfLeftPageIndent = 50;
  private static final int pdfLineIndent = 10;
  
  /**
   * Row counter for the current page; it starts at 2 so the first row written is row 3.
   */
  private int line = 2;
  
  private String outputFileName = "TalteNixExport.pdf";
  
  private PDPage currentPage = null;
  private PDDocument document = null;
  private PDPageContentStream fileContentStream;
  private PDRectangle rect;
  
  public PDFExport() {
    try {
      setup();
    } catch (IOException e) {
      BMMEApp.displayUserInputError("Error initializing PDF Export");
    }
  }
  
  private float getLinePosY(PDRectangle rect, int line) {
    // PDF coordinates grow upward from the bottom, so subtracting from the page height counts rows
    // downward; on Letter (792 points high) row 3 lies at 747.
    return rect.getHeight() - pdfLineHeight * line;
  }
  
  public void setFont(fontTypes fontType) {
    setFont(fontType, 12);
  }
  
  public void setFont(fontTypes fontType, int fontSize) {
    // Has no effect until setup has opened a content stream.
    if (fileContentStream != null) {
      try {
        fileContentStream.setFont(fontType.getFont(), fontSize);
      } catch (IOException e) {
        BMMEApp.displayUserInputError("Error setting PDF font");
      }
    }
  }
  
  public void setup() throws IOException {
    // write header information
    String timeStamp = new SimpleDateFormat("yyyy-MM-dd,HH:mm").format(Calendar.getInstance().getTime());
    String fileStamp = new SimpleDateFormat("yyyyMMdd_HHmm").format(Calendar.getInstance().getTime());
    outputFileName = "TalteNix_Export-" + fileStamp  + ".pdf";
    document = new PDDocument();
    currentPage = new PDPage(PDRectangle.LETTER);
    rect = currentPage.getMediaBox();
    document.addPage(currentPage);
    
    fileContentStream = new PDPageContentStream(document, currentPage);
    fileContentStream.beginText();
    setFont(fontTypes.PLAIN);
    // Each header line is its own text block, and pre-incrementing line puts the four header rows
    // at 3 through 6.
    fileContentStream.newLineAtOffset(pdfLeftPageIndent, getLinePosY(rect, ++line));
    fileContentStream.showText(BiomassEnterpriseEconomicModel.getAppTitle() + " - Data Export");
    fileContentStream.endText();
    
    fileContentStream.beginText();
    setFont(fontTypes.PLAIN, 10);
    fileContentStream.newLineAtOffset(pdfLeftPageIndent, getLinePosY(rect, ++line));
    fileContentStream.showText("Generated " + timeStamp);
    fileContentStream.endText();
    
    fileContentStream.beginText();
    setFont(fontTypes.PLAIN, 10);
    fileContentStream.newLineAtOffset(pdfLeftPageIndent, getLinePosY(rect, ++line));
    fileContentStream.showText("Application Version: " + BiomassEnterpriseEconomicModel.getAppVersion());
    fileContentStream.endText();
    
    fileContentStream.beginText();
    setFont(fontTypes.PLAIN, 10);
    fileContentStream.newLineAtOffset(pdfLeftPageIndent, getLinePosY(rect, ++line));
    fileContentStream.showText(BiomassEnterpriseEconomicModel.getAppURL());
    fileContentStream.endText();
    
    // Leaves row 7 blank, so the first addData text lands on row 8.
    addNewline();
  }
  
  public void addNewline() {
    line++;
  }
  
  public void addData(String data) {
    try {
      // The returned counter is the row of the last line written, possibly on a newly added page.
      line = exportContentToPDF(data);
    } catch (IOException e) {
      BMMEApp.displayUserInputError("Error adding data to PDF");
    }
  }
  
  public void saveFile() {
    try {
      // The page content stream must be closed before the document can be saved.
      fileContentStream.close();
    } catch (IOException e) {
      BMMEApp.displayUserInputError("Error closing filestream: " + e.getMessage());
    }
    try {
      
      JFileChooser fileChooser = new JFileChooser();
      fileChooser.setSelectedFile(new File(outputFileName));
      // only write the file when the user confirms the dialog
      if (fileChooser.showSaveDialog(BiomassEnterpriseEconomicModel.getMainFrame()) != JFileChooser.APPROVE_OPTION) {
        // Cancelling closes the document without writing any file.
        document.close();
        return;
      }
      document.save(checkFileName(fileChooser.getSelectedFile()));
      document.close();
    } catch (IOException e) {
      // Releases the document after a failed save, ignoring any error raised while closing it.
      IOUtils.closeQuietly(document);
      BMMEApp.displayUserInputError("Error saving pdf: " + e.getMessage());
    }
  }
  
  private File checkFileName(File file) {
    // The extension check ignores case, so report.PDF is kept as is while report becomes
    // report.pdf.
    if (!file.getAbsolutePath().toLowerCase().endsWith(".pdf")) {
      return new File(file.getAbsolutePath() + ".pdf");
    }
    return file;
  }
  
  private int exportContentToPDF(String content) throws IOException {
    // Runs of carriage returns and line feeds count as one break, so blank lines are dropped
    // rather than leaving gaps.
    String[] splitContent = content.split("[\\r\\n]+");
    
    int indent = pdfLeftPageIndent;
    for (int i = 0; i < splitContent.length; i++) {
      float linePosY = rect.getHeight() - pdfLineHeight * ++line;
      // At 15 points per row on a 792-point page, row 50 sits at 42 and is the last that fits; row
      // 51 would sit at 27, so a new page is started and its counter reset to 2, then advanced to
      // 3.
      if (linePosY <= 40.0F) {
        fileContentStream.close();
        currentPage = new PDPage(PDRectangle.LETTER);
        document.addPage(currentPage);
        fileContentStream = new PDPageContentStream(document, currentPage);
        line = 2;
        rect = currentPage.getMediaBox();
        linePosY = rect.getHeight() - pdfLineHeight * ++line;
      }

      fileContentStream.beginText();
      // The ** marker stays in the shown text; it only selects the bold font and the heading
      // indent.
      if (splitContent[i].startsWith("**")) { // set bold if detect **
        setFont(fontTypes.BOLD);
        indent = pdfLeftPageIndent;
      } else {
        setFont(fontTypes.PLAIN);
        indent = pdfLeftPageIndent + pdfLineIndent;
      }
      fileContentStream.newLineAtOffset(indent, linePosY);
      fileContentStream.showText(splitContent[i]);
      fileContentStream.endText();
    }
    return line;
  }
}
