/*
 * Shows a prefuse tree as a pannable, zoomable display. The constructor registers the tree with a
 * new Visualization under one group name and sets label and curved-edge renderers. It then builds
 * a single "draw" action list that lays the nodes out left to right, colours text, fill and
 * strokes, and repaints. That list is run once, at the end of the constructor, and that run is
 * what places and paints the nodes.
 */
package gui.matrixLibrary;

import java.awt.Dimension;
import java.awt.geom.Point2D;

import prefuse.Constants;
import prefuse.Display;
import prefuse.Visualization;
import prefuse.action.ActionList;
import prefuse.action.RepaintAction;
import prefuse.action.assignment.ColorAction;
import prefuse.action.layout.graph.NodeLinkTreeLayout;
import prefuse.controls.PanControl;
import prefuse.controls.WheelZoomControl;
import prefuse.data.expression.parser.ExpressionParser;
import prefuse.render.DefaultRendererFactory;
import prefuse.render.EdgeRenderer;
import prefuse.render.LabelRenderer;
import prefuse.util.ColorLib;
import prefuse.visual.VisualItem;

/**
 * Draws a best test tree read from TreeML, from left to right, each node labelled with its name
 * and the taxa in red
 */
public class TreeView extends Display
{
	static final long serialVersionUID = 1L;

	private static final String TREE = "tree";

	public TreeView(prefuse.data.Tree tree)
	{
		super(new Visualization());
		// The group name TREE is shared by the layout and colour actions; its ".nodes" and
		// ".edges" suffixes address the node and edge tables of this group.
		m_vis.add(TREE, tree);

		// Each node's label text is read from its "name" data field.
		LabelRenderer nodeRenderer = new LabelRenderer("name");
		nodeRenderer.setRoundedCorner(8, 8);
		m_vis.setRendererFactory(new DefaultRendererFactory(nodeRenderer,
				new EdgeRenderer(Constants.EDGE_TYPE_CURVE)));

		// The three numbers after the orientation are prefuse's depth spacing, sibling spacing and
		// subtree spacing.
		NodeLinkTreeLayout layout = new NodeLinkTreeLayout(TREE, Constants.ORIENT_LEFT_RIGHT, 15, 5, 10);
		layout.setLayoutAnchor(new Point2D.Double(25, 300));

		ColorAction text = new ColorAction(TREE + ".nodes", VisualItem.TEXTCOLOR, ColorLib.gray(0));
		// Nodes whose "type" field equals 'taxa' get red text; every other node keeps the black
		// default.
		text.add(ExpressionParser.predicate("type = 'taxa'"), ColorLib.rgb(255, 0, 0));
		ColorAction fill = new ColorAction(TREE + ".nodes", VisualItem.FILLCOLOR, ColorLib.rgb(220, 230, 245));

		ActionList draw = new ActionList();
		draw.add(layout);
		draw.add(text);
		draw.add(fill);
		draw.add(new ColorAction(TREE + ".nodes", VisualItem.STROKECOLOR, ColorLib.gray(120)));
		draw.add(new ColorAction(TREE + ".edges", VisualItem.STROKECOLOR, ColorLib.gray(150)));
		draw.add(new RepaintAction());
		m_vis.putAction("draw", draw);

		addControlListener(new PanControl());
		addControlListener(new WheelZoomControl());
		setPreferredSize(new Dimension(800, 600));

		// Without this run, nothing is laid out or coloured.
		m_vis.run("draw");
	}
}
