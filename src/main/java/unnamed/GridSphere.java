package unnamed;

import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.java3d.utils.geometry.Sphere;

public class GridSphere {
	
	private Point3f position = new Point3f();
	public Point3f getPosition() {
		return position;
	}
	
	private Color3f baseColor = new Color3f(1.0f, 0.9529412f, 0.60784316f);
	private double transparency = 0.4000000059604645d;
	private double radius = 0.25d;
	
	private double shininess = 64d;
	
	private int gridHalfCount = 50;
	private double gridSpacing = 1;
	private Color3f gridColor = new Color3f(0.39215687f, 0.39215687f, 0.39215687f);
	private double gridLineWidth = 1;
	private boolean gridShown = true;
	
	private Appearance appearance = new Appearance();
	
    public boolean isGridShown() {
		return gridShown;
	}
	public void setGridShown(boolean gridShown) {
		this.gridShown = gridShown;
	}
	
	private Settings2 config = null;
	private static final String[] strings;
	public static final String userDataKey;
	
	public GridSphere(
			Settings2 preferences
		){
		
		this.config = preferences;
		
		if (config != null) {
			if (this.config.containsKey(strings[15])) {
				this.baseColor = (Color3f)this.config.get(strings[16]);
			}
			if (this.config.containsKey(strings[10])) {
				this.transparency = (double)this.config.get(strings[7]);
			}
			if (this.config.containsKey(strings[1])) {
				this.radius = (double)this.config.get(strings[12]);
			}

			if (this.config.containsKey(strings[2])) {
				this.shininess = (double)this.config.get(strings[17]);
			}
			if (this.config.containsKey(strings[11])) {
				this.gridHalfCount = (int)this.config.get(strings[14]);
			}
			if (this.config.containsKey(strings[5])) {
				this.gridSpacing = (double)this.config.get(strings[3]);
			}
			if (this.config.containsKey(strings[8])) {
				this.gridColor = (Color3f)this.config.get(strings[0]);
			}
			if (this.config.containsKey(strings[9])) {
				this.gridLineWidth = (double)this.config.get(strings[13]);
			}
		}
		
		this.appearance = new Appearance();
		
		appearance.setCapability(0);
		appearance.setCapability(1);

		appearance.setCapability(14);
		appearance.setCapability(15);
		
		appearance.setCapability(8);
		appearance.setCapability(9);
		
		appearance.setCapability(16);
		appearance.setCapability(17);
		
		appearance.setCapability(18);
		appearance.setCapability(19);
		
		appearance.setCapability(12);
		appearance.setCapability(13);
		
		appearance.setCapability(10);
		appearance.setCapability(11);

		appearance.setCapability(6);
		appearance.setCapability(7);

		appearance.setCapability(2);
		appearance.setCapability(3);
		
	}
	
	public void applyAppearance() {
		
		Material material = appearance.getMaterial();
		if (material == null) {
			material = new Material();
			appearance.setMaterial(material);
		}
		material.setAmbientColor(baseColor);
		material.setEmissiveColor(0, 0, 0);
		material.setDiffuseColor(baseColor);
		material.setSpecularColor(baseColor);
		material.setShininess((float)shininess);
		
		TransparencyAttributes transparency0 = appearance.getTransparencyAttributes();
		if (transparency0 == null) {
			transparency0 = new TransparencyAttributes();
			appearance.setTransparencyAttributes(transparency0);
		}
		transparency0.setTransparencyMode(2);
		transparency0.setTransparency((float)transparency);
		
	}
	
	public BranchGroup createNode() {
		// Create the root of the branch graph
		BranchGroup node = new BranchGroup();
		node.setPickable(false);

		node.setCapability(17);
		node.setUserData(userDataKey);
		
		Transform3D transform = new Transform3D();
		transform.setTranslation(new Vector3d(position));

		TransformGroup transformGroup = new TransformGroup(transform);
		transformGroup.setCapability(17);

		transformGroup.setCapability(18);
		
		// sphere
		Appearance appearance = this.appearance;
		sphere: {
			applyAppearance();
			Sphere sphere = new Sphere((float)radius, Sphere.GENERATE_NORMALS, 100, appearance);
			transformGroup.addChild(sphere);
		}
		// grid
		if (this.isGridShown()) {
			grid: {
				// lines
				LineArray lines = new LineArray(4*(2*gridHalfCount+1), LineArray.COORDINATES|LineArray.COLOR_3);
				LineAttributes attributes = new LineAttributes(1.0f, LineAttributes.PATTERN_SOLID, true);
				attributes.setLineWidth((float)gridLineWidth);
				
				Appearance lineAppearance = new Appearance();
				lineAppearance.setLineAttributes(attributes);

				int coordIndex = 0;
				for (float x = -(float)gridSpacing*gridHalfCount; coordIndex < 2*gridHalfCount+1; x = (float)(x + gridSpacing), ++coordIndex) {
					lines.setCoordinate(2*coordIndex, new Point3f(-(float)gridSpacing*gridHalfCount, 0, x));
					lines.setCoordinate(2*coordIndex+1, new Point3f((float)gridSpacing*gridHalfCount, 0, x));
					
					lines.setColor(2*coordIndex, gridColor);
					lines.setColor(2*coordIndex+1, gridColor);
				}

				float z = -(float)gridSpacing*gridHalfCount;
				for (int iYY = 2*gridHalfCount+1; iYY < 2*(2*gridHalfCount+1); ++iYY) {
					lines.setCoordinate(2*iYY, new Point3f(z, 0, -(float)gridSpacing*gridHalfCount));
					lines.setCoordinate(2*iYY+1, new Point3f(z, 0, (float)gridSpacing*gridHalfCount));
					
					lines.setColor(2*iYY, gridColor);
					lines.setColor(2*iYY+1, gridColor);
					z = (float)(z + gridSpacing);
				}
				transformGroup.addChild(new Shape3D(lines, lineAppearance));
			}
		}
		node.addChild(transformGroup);
		return node;
	}

	public void removeMarker(TransformGroup broup) {
		for (int i = 0; i < broup.numChildren(); ++i) {
			Object userData = broup.getChild(i).getUserData();
			if (userData != null && (userData instanceof String)) {
				if (((String)userData).equals(strings[6])) {
					broup.removeChild(i);
					break;
				}
			}
		}
	}

	static {
		
		// decode the string table: two blocks of length-prefixed segments, each with its own key
		String[] decrypted = new String[18];
		int decryptIndex = 0;
		String encrypted = "_\\ l>%-]\\,&\n',\\\u0000*g\u0001:7\u0018_\\ l>%-]\\,&\u000047SK;&\u001f4!Q[:\u001b_\\ l>%-]\\,&\u000047SK;&\u001e=,VG'm\u001e&\u0017_\\ l>%-]\\,&\n',\\\u0000:x\u000c6,VI\u0011_\\ l>%-]\\,&\u000047SK;\u0017_\\ l>%-]\\,&\n',\\\u0000:x\u000c6,VI\u0011_\\ l>%-]\\,&\u000047SK;\u001e_\\ l>%-]\\,&\u000047SK;&\u0019'$V]9i\u001f0+[W\u0015_\\ l>%-]\\,&\n',\\\u0000*g\u0001:7\u0019_\\ l>%-]\\,&\n',\\\u0000%a\u00030\u0012QJ=`\u001e_\\ l>%-]\\,&\u000047SK;&\u0019'$V]9i\u001f0+[W\u0019_\\ l>%-]\\,&\n',\\\u0000!i\u00013\u0006W['|\u0018_\\ l>%-]\\,&\u000047SK;&\u001f4!Q[:\u0019_\\ l>%-]\\,&\n',\\\u0000%a\u00030\u0012QJ=`\u0019_\\ l>%-]\\,&\n',\\\u0000!i\u00013\u0006W['|";
		{
			int encryptIndex = -1;
			int cryptLen = encrypted.length();
			char cryptLast = (char)21;
			
			int keyByte = 106;
			boolean secondBlock = false;
			while (true) {
				encryptIndex++;
				String cryptString = encrypted.substring(encryptIndex, encryptIndex + cryptLast);
				char[] decryptBytes = cryptString.toCharArray();
				int decryptBytesIndex = 0;
				do {
					int mask;
					switch (decryptBytesIndex % 7) {
					case 0:
						mask = 82;
						break;
					case 1:
						mask = 68;
						break;
					case 2:
						mask = 35;
						break;
					case 3:
						mask = 98;
						break;
					case 4:
						mask = 7;
						break;
					case 5:
						mask = 63;
						break;
					default:
						mask = 47;
						break;
					}
					decryptBytes[decryptBytesIndex] = (char)(decryptBytes[decryptBytesIndex] ^ (keyByte ^ mask));
					++decryptBytesIndex;
				} while (decryptBytesIndex < decryptBytes.length);
				
				decrypted[decryptIndex++] = new String(decryptBytes).intern();
				encryptIndex += cryptLast;
				if (encryptIndex < cryptLen) {
					cryptLast = encrypted.charAt(encryptIndex);
					continue;
				}
				if (secondBlock) {
					break;
				}
				encrypted = "<?C\u000f]FN>?OEcWT0(XEmYJ4?\u0017<?C\u000f]FN>?OEcWT0(XEmYJ4?\u001b<?C\u000f]FN>?OEcWT0(XE}^O5$D\u000e}E";
				cryptLen = encrypted.length();
				cryptLast = (char)23;
				encryptIndex = -1;
				keyByte = 9;
				secondBlock = true;
			}
		}

		strings = decrypted;
		
		userDataKey = strings[4];
	}

}
