/*
 * Paints one image, loaded when the panel is created, stretched to the panel's current size,
 * beneath the child components.
 */
package gui.myClasses;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import utils.FileUtils;

/**
 * Panel that paints the background image under its components
 */
public class JPanelBackground extends JPanel
{
	static final long serialVersionUID = 1L;

	private Image background = FileUtils.getImage("background.png").getImage();

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		g.drawImage(background, 0, 0, getWidth(), getHeight(), this);
	}
}
