/*
 * Imports a matrix file of each supported format, checks it, stores it in the library and loads it
 * back, comparing names and probabilities. Broken files, and a matrix of the wrong shape, must
 * raise DataException. Import chooses the reader by the file's extension and names the matrix
 * after the file's base name. When that name is taken, it appends a number. The library is set up
 * once for the class, so matrices saved earlier stay for later imports.
 */
package data.importers;

import static org.junit.Assert.*;

import data.DataException;
import data.Matrix;
import data.SerialManager;
import data.TestData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void library() throws Exception {
        // Set up once: the example stored here is the IMAT source and the reason Example.imat
        // imports as Example1.
        TestData.firstRun();
    }

    /**
     * Writes the text as UTF-8 into a new file in the temporary folder.
     */
    private File write(String name, String text) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    /**
     * Builds the same sheet in either Excel format: a header of a taxon column and test names,
     * then one row per taxon with whole percentages.
     */
    private File excel(String name, Workbook wb) throws Exception {
        Sheet s = wb.createSheet();
        Row head = s.createRow(0);
        head.createCell(0).setCellValue("Taxa");
        head.createCell(1).setCellValue("Indole");
        head.createCell(2).setCellValue("Urease");
        Row alpha = s.createRow(1);
        alpha.createCell(0).setCellValue("Alpha");
        alpha.createCell(1).setCellValue(99);
        // A text cell where a number is expected; import must read it as 0.5.
        alpha.createCell(2).setCellValue("n.d.");
        Row beta = s.createRow(2);
        beta.createCell(0).setCellValue("Beta");
        beta.createCell(1).setCellValue(2);
        beta.createCell(2).setCellValue(95);
        // newFile fails on an existing name, so each call needs its own file name.
        File f = tmp.newFile(name);
        OutputStream out = new FileOutputStream(f);
        wb.write(out);
        out.close();
        return f;
    }

    /** Imports as the import dialog does, checks and stores the matrix, and loads it back. */
    private Matrix importAndLoad(File f) throws Exception {
        Matrix m = Importer.importMatrix(f);
        m.testIntegrity();
        // Stored under the matrix's own name; the listing check then proves the file reached the
        // library folder.
        SerialManager.saveMatrix(m, m.name);
        assertTrue(Arrays.asList(SerialManager.getMatrixNames()).contains(m.name));
        return SerialManager.loadMatrix(m.name);
    }

    @Test
    public void eachFormatIsImportedStoredAndLoadedBack() throws Exception {
        // CSV: probabilities as they are, a value that is no number reads as 0.5
        Matrix csv = importAndLoad(write("small.csv", "Taxa;Indole;Urease\nAlpha;0.99;x\nBeta;0.02;0.95\n"));
        // The name comes from the file, without its extension.
        assertEquals("small", csv.name);
        assertArrayEquals(new String[]{"Indole", "Urease"}, csv.test_names);
        assertArrayEquals(new String[]{"Alpha", "Beta"}, csv.taxa_names);
        // Each row of prob_test_taxa is one test over all taxa: row 0 is Indole for Alpha, then
        // Beta.
        assertArrayEquals(new float[]{0.99f, 0.02f}, csv.prob_test_taxa[0], 1e-6f);
        // The "x" in Alpha's Urease cell became 0.5.
        assertArrayEquals(new float[]{0.5f, 0.95f}, csv.prob_test_taxa[1], 1e-6f);

        // MAT: info line, counts, test names, then each taxon with whole percentages over any
        // number of lines
        Matrix mat = importAndLoad(write("old.mat", "Lab matrix\n2 2\nIndole\nUrease\nAlpha\n99\n50\nBeta\n2  95\n"));
        assertEquals("Lab matrix", mat.info);
        assertArrayEquals(new String[]{"Alpha", "Beta"}, mat.taxa_names);
        // Whole percentages are divided by 100: 99 gives 0.99 and 2 gives 0.02; "2  95" shows
        // values may share a line with extra spaces.
        assertArrayEquals(new float[]{0.99f, 0.02f}, mat.prob_test_taxa[0], 1e-6f);
        assertArrayEquals(new float[]{0.5f, 0.95f}, mat.prob_test_taxa[1], 1e-6f);
        // a Latin-1 file keeps its accents whatever the platform's charset
        File latin = tmp.newFile("latin.mat");
        // Written as ISO-8859-1, where é is a single byte, so the MAT reader must decode Latin-1
        // to get it back.
        Files.write(latin.toPath(), "Souches\n1 1\nUr\u00e9ase\nAlpha\n99\n".getBytes("ISO-8859-1"));
        assertEquals("Ur\u00e9ase", Importer.importMatrix(latin).test_names[0]);

        // Excel: whole percentages, a cell that is no number reads as 0.5; the second file gets a
        // numbered name, as "sheet" is taken
        String[] names = {"sheet", "sheet1"};
        // Both files share the base name "sheet": the first is saved as sheet, so the second
        // becomes sheet1.
        File[] sheets = {excel("sheet.xls", new HSSFWorkbook()), excel("sheet.xlsx", new XSSFWorkbook())};
        for (int i = 0; i < sheets.length; i++) {
            Matrix xl = importAndLoad(sheets[i]);
            assertEquals(names[i], xl.name);
            assertArrayEquals(new String[]{"Alpha", "Beta"}, xl.taxa_names);
            assertArrayEquals(new float[]{0.99f, 0.02f}, xl.prob_test_taxa[0], 1e-6f);
            assertArrayEquals(new float[]{0.5f, 0.95f}, xl.prob_test_taxa[1], 1e-6f);
        }

        // IMAT: a stored matrix, taken whole
        File imat = tmp.newFile("Example.imat");
        // REPLACE_EXISTING is needed because newFile has already created the empty target.
        Files.copy(new File(SerialManager.PATH_MATRIX, "Example.imat").toPath(), imat.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Matrix copy = importAndLoad(imat);
        // Example is already in the library, so the copy is stored as Example1.
        assertEquals("Example1", copy.name);
        // A sample cell, test 3 of taxon 4, must equal the stored example exactly.
        assertEquals(SerialManager.loadMatrix("Example").prob_test_taxa[3][4], copy.prob_test_taxa[3][4], 0f);
    }

    @Test
    public void badFilesAndMatricesAreRejected() throws Exception {
        // Why each file below must fail, in the same order as the files; used in the failure
        // message.
        String[] bad = {"probability over 1", "missing probabilities", "unknown format", "no matrix inside"};
        File list = tmp.newFile("list.imat");
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(list));
        // A serialized list stands where a matrix object is expected.
        out.writeObject(new java.util.ArrayList<String>(Arrays.asList("Indole")));
        out.close();
        // over.csv has a probability of 1.5; short.mat announces more entries than it holds;
        // matrix.txt has CSV content under a .txt extension.
        File[] files = {write("over.csv", "Taxa;Indole\nAlpha;1.5\n"), write("short.mat", "info\n2 1\nIndole\nAlpha\n99\n"),
                write("matrix.txt", "Taxa;Indole\n"), list};
        for (int i = 0; i < files.length; i++) {
            try {
                // Either the import or testIntegrity may throw; any DataException counts as a
                // rejection.
                Importer.importMatrix(files[i]).testIntegrity();
                fail(bad[i] + " accepted");
            } catch (DataException expected) {
            }
        }
        // Two test names but one probability row: testIntegrity must catch the shape even for a
        // matrix built in code.
        Matrix wrongShape = TestData.matrix(new String[]{"Indole", "Urease"}, new String[]{"Alpha"}, new float[][]{{0.5f}});
        try {
            wrongShape.testIntegrity();
            fail("one probability row for two tests accepted");
        } catch (DataException expected) {
        }
    }
}
