/*
 * Builds a best-test tree on a small matrix and checks its shape, then its three exports. The
 * TreeML export is read back the way the tree viewer reads it. The XML and DOT texts are searched
 * for key lines.
 */
package core;

import static org.junit.Assert.*;

import data.Configuration;
import data.Context;
import data.Matrix;
import data.TestData;
import data.exporters.ExporterDOT;
import data.exporters.ExporterTreeML;
import data.exporters.ExporterXML;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.Test;

import prefuse.data.Node;
import prefuse.data.io.TreeMLReader;

public class TreeTest {

    /** T1 sets A apart from B and C, T2 then splits B from C, T3 tells nothing. */
    static Matrix matrix() {
        return TestData.matrix(new String[]{"T1", "T2", "T3"}, new String[]{"A", "B", "C"},
                new float[][]{{0.99f, 0.01f, 0.01f}, {0.5f, 0.99f, 0.01f}, {0.01f, 0.01f, 0.01f}});
    }

    @Test
    public void bestTestTreeIsBuiltAndExported() throws Exception {
        Matrix m = matrix();
        Configuration cnf = new Configuration();
        cnf.setUpTreeDefaults();
        // The tree settings must be applied to the configuration before the tree is built.
        Tree t = new Tree(new Context(m), m, cnf);
        t.run();

        // indexId holds a test index on inner nodes and a taxon index on final nodes: the root's 0
        // is T1, its positive branch's 0 is taxon A.
        assertEquals(0, t.root.indexId);
        assertEquals(3, t.root.taxasBelow);
        assertEquals(0, t.root.posBrench.indexId);
        assertTrue(t.root.posBrench.isFinal());
        assertEquals(1, t.root.negBrench.indexId);
        assertEquals(2, t.root.negBrench.negBrench.indexId);
        // The leaf value multiplies the negative-result probabilities along the path: (1 - 0.01)
        // for T1 times (1 - 0.01) for T2 = 0.9801.
        assertEquals(0.9801f, t.root.negBrench.negBrench.value, 1e-6f);

        // Read back as the tree viewer does
        File tml = ExporterTreeML.writeTreeML(t);
        prefuse.data.Tree read = (prefuse.data.Tree) new TreeMLReader().readGraph(tml);
        // Eight nodes: the STRAIN root, one result node for each of T1 and T2 each way, and the
        // three taxa.
        assertEquals(8, read.getNodeCount());
        assertEquals("STRAIN", read.getRoot().getString("name"));
        Set<String> names = new HashSet<String>();
        for (Iterator<?> it = read.nodes(); it.hasNext();) names.add(((Node) it.next()).getString("name"));
        assertEquals(new HashSet<String>(java.util.Arrays.asList("STRAIN", "T1 -", "T1 +", "T2 -", "T2 +", "A", "B", "C")), names);

        // The XML nests each taxon, with its confidence, under the test result that leads to it.
        String xml = new String(Files.readAllBytes(ExporterXML.writeXML(t).toPath()), "UTF-8");
        assertTrue(xml.contains("<test name=\"T1\" result=\"+\">\n  <taxa name=\"A\" confidence=\"0.99\" />"));
        String dot = new String(Files.readAllBytes(ExporterDOT.writeDOT(t).toPath()), "UTF-8");
        assertTrue(dot.startsWith("digraph IDENTAX_TREE {"));
        assertTrue(dot.contains("[label=\"T2\"]") && dot.contains("[label=\"B (98.01%)\" color=\"red\"]"));
        // T3 splits nothing, so it appears nowhere in the DOT graph.
        assertFalse(dot.contains("T3"));
    }
}
