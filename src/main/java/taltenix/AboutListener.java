package taltenix;

import java.awt.Image;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class AboutListener implements InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		
		// Load Logo
		ImageIcon logoIcon = new ImageIcon(getClass().getResource("/taltenix/images/osu_logo_cof_v_325x435.png"));
		Image img = logoIcon.getImage();
		
		// Scaled to 75 by 100 pixels so the icon stays small beside the text.
		Image scaledImage = img.getScaledInstance(75, 100, Image.SCALE_SMOOTH);
		
		ImageIcon aboutImg = new ImageIcon(scaledImage);
		
		StringBuffer sb = new StringBuffer();
		sb.append("Biomass Enterprise Economic Model");
		sb.append(System.getProperty("line.separator"));
		sb.append(System.getProperty("line.separator"));
		sb.append("Version 2.2.0 (2016-12-19)");
		sb.append(System.getProperty("line.separator"));
		sb.append("http://biomass-model.example/biomass-enterprise-economic-model");
		sb.append(System.getProperty("line.separator"));
		sb.append("Copyright " + (char)0x00A9 + " Example Organization - Example Department");
		sb.append(System.getProperty("line.separator"));
		sb.append("All Rights Reserved");
		JOptionPane.showMessageDialog(null,  sb, "About Biomass Enterprise Economic Model",  JOptionPane.INFORMATION_MESSAGE, aboutImg);
		
		// The proxy call gets null back, whatever method was called.
		return(null);

	}
	
}
