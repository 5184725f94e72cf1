package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import net.miginfocom.swing.MigLayout;

public class ItemInfoPanel extends JPanel implements ViewListener 
{
   private ImageIcon iconNone;
   private ImageIcon iconOk;
   private ImageIcon iconWarning;
   private ImageIcon iconError;
   private ImageIcon iconActive;
   private ImageIcon iconInactive;
   private ImageIcon iconEmpty=null;
   private JPanel infoPanel=new JPanel();
   private Host item=null;
   private HTMLEditorKit htmlKit=new HTMLEditorKit();
   private ObjectView model=null;
   private ImageIcon stateIcon=iconError;
   private ImageIcon sizeIcon=iconError;
   private ImageIcon typeIcon=iconNone;
   private ImageIcon lockIcon=iconNone;
   private ImageIcon flagIcon=iconNone;
  
   private String title;
   
   public ItemInfoPanel(String tabKey, MainWindow3 appFrame, 
                        ObjectView modelIn)
   {
      super();
      
      model=modelIn;
      Scene.getInstance().addViewListener(this);
      if(model!=null)
         model.addListener(this);
      
      String corePath=strings[167];
      
      try
      {
         iconActive     =IconLoader.loadIconFromParts(corePath, strings[3], 16);
         iconNone       =IconLoader.loadIconFromParts(corePath, strings[162], 16);
         iconOk         =IconLoader.loadIconFromParts(corePath, strings[75], 16);
         iconWarning    =IconLoader.loadIconFromParts(corePath, strings[164], 16);
         iconError      =IconLoader.loadIconFromParts(corePath, strings[108], 16);
         iconInactive   =IconLoader.loadIconFromParts(corePath, strings[71], 16);
      } 
      catch(Exception eIn)
      {
         Log.logger.error(strings[95]+eIn.getMessage());
      }
      
      this.setLayout(new MigLayout(strings[31]));
      this.add(infoPanel, strings[29]);
      this.item=null;
      
      this.addComponentListener(new ResizeListener(this));
      
      try
      {
         this.rebuild();
      }
      catch(Exception eIn)
      {
         Log.logger.error(Log.stackTrace(eIn));
      }
      
   }
   
   public void refresh()
   {
	   this.rebuild();
   }

   public void setItem(Host objectIn)
   {
      item=objectIn;
      this.rebuild();
   }
   
   private void addBasicRows()
   {
      try
      {
         addTextRow(strings[110], item.getName());
         addTextRow(strings[130], item.getType());
         if(item.getAttribute(strings[53])!=null)
         {
        	addTextRow(Messages.get(strings[59], new Object[0]), item.getAttribute(strings[53]).toString());
         }
         if(item.getAttribute(strings[61])!=null)
         {
        	addRow(Messages.get(strings[169], new Object[0]), item.getAttribute(strings[61]).toString(), 2, true);
         }
	      addIconOnlyRow(Messages.get(strings[119], new Object[0]), stateIcon);
	      addIconOnlyRow(Messages.get(strings[159], new Object[0]), sizeIcon);
	      addIconOnlyRow(Messages.get(strings[49], new Object[0]), typeIcon);
	      addIconRow(Messages.get(strings[69], new Object[0]), lockIcon, 2, true);    
      }
      catch(Exception e){
    	  Log.logger.error(Log.stackTrace(e));
      }
   }
   
   private void addSummaryRows()
   {
      addTextRow(strings[110], item.getName());
      addTextRow(strings[130], item.getType());
      if(item.getAttribute(strings[53])!=null)
      {
    	addTextRow(Messages.get(strings[59], new Object[0]), item.getAttribute(strings[53]).toString());
      }
    		  
      if(item.getAttribute(strings[61])!=null)
      {
    	addRow(Messages.get(strings[169], new Object[0]), item.getAttribute(strings[61]).toString(), 2, true);
      }
      addIconOnlyRow(Messages.get(strings[119], new Object[0]), stateIcon);
      addIconRowFlagged(Messages.get(strings[69], new Object[0]), lockIcon, true); 
   }
   
   private void addFullRows()
   {
      addTextRow(strings[32], item.getName());
      addTextRow(strings[144], item.getType());
      if(item.getAttribute(strings[138])!=null)
      {
    	addTextRow(Messages.get(strings[65], new Object[0]), item.getAttribute(strings[53]).toString());
      }
      if(item.getAttribute(strings[123])!=null)
      {
    	 addRow(Messages.get(strings[115], new Object[0]), item.getAttribute(strings[61]).toString(), 2, true);
      }
      addIconOnlyRow(Messages.get(strings[48], new Object[0]), stateIcon);
      addIconRowFlagged(Messages.get(strings[137], new Object[0]), lockIcon, true);
      addIconRowFlagged(Messages.get(strings[133], new Object[0]), flagIcon, true);
   }
   
   private void addCompactRows()
   {
      addTextRow(strings[110], item.getName());
      addTextRow(strings[130], item.getType());
      if(item.getAttribute(strings[53])!=null)
      {
    	addTextRow(Messages.get(strings[59], new Object[0]), item.getAttribute(strings[53]).toString());
      }
      if(item.getAttribute(strings[61])!=null)
      {
    	addRow(Messages.get(strings[169], new Object[0]), item.getAttribute(strings[61]).toString(), 2, true);
      }
      addIconOnlyRow(Messages.get(strings[119], new Object[0]), stateIcon);
      addIconRowFlagged(Messages.get(strings[69], new Object[0]), lockIcon, true); 
      addIconRowFlagged(Messages.get(strings[23], new Object[0]), flagIcon, true); 
   }
   
   private void addExtendedRows()
   {
      addTextRow(strings[110], item.getName());
      addTextRow(strings[130], item.getType());
      if(item.getAttribute(strings[158])!=null)
      {
    	 addTextRow(Messages.get(strings[62], new Object[0]), (String)item.getAttribute(strings[148]));
      }
      if(item.getAttribute(strings[21])!=null)
      {
    	 addTextRow(Messages.get(strings[88], new Object[0]), (String)item.getAttribute(strings[52]));
      }
      if(item.getAttribute(strings[124])!=null)
      {
    	 addTextRowFlagged(Messages.get(strings[54], new Object[0]), (String)item.getAttribute(strings[83]), true);
      }
      addTextRow(Messages.get(strings[4], new Object[0]), title);
      addIconOnlyRow(Messages.get(strings[119], new Object[0]), stateIcon);
      addIconRowIndexed(Messages.get(strings[136], new Object[0]), sizeIcon, 2);
      addIconRow(Messages.get(strings[69], new Object[0]), lockIcon, 2, true);
   }
   
   private void addRow(String nameIn, String contentIn, int indIn, boolean bFlagged)
   {
      try
      {
         JLabel name = new JLabel("");
         JLabel content = new JLabel("");
         String s="";
         
         if(contentIn==null)
            contentIn="";

         name.setText(nameIn);
         name.setOpaque(true);
         name.setBackground(new Color(240,240,240));
         name.setBorder(BorderFactory.createMatteBorder(1,1,1,0,Color.gray));
         name.setHorizontalAlignment(SwingConstants.RIGHT);
         
         boldLabel(name);
         
         infoPanel.add(name,strings[98]);
         
         content.setText(" " + contentIn);
         content.setBorder(BorderFactory.createMatteBorder(1,0,1,1,Color.gray));
         content.setOpaque(true);
         content.setBackground(new Color(240,240,240));
         
         if(bFlagged)
            s+=strings[90];
         
         if(indIn>0)
            s+=strings[35]+indIn;
         
         infoPanel.add(content,strings[18]+s);
      }
      catch(Exception eIn)
      {
         Log.logger.error(Log.stackTrace(eIn));
      }
   }
   
   private void addTextRow(String nameIn, String contentIn)
   {
      try
      {
         addRow(nameIn, contentIn, 0, false);
      }
      catch(Exception eIn)
      {
         Log.logger.error(Log.stackTrace(eIn));
      }
   }

   private void addTextRowFlagged(String nameIn, String contentIn, 
                                  boolean bFlagged)
   {
      addRow(nameIn, contentIn, 0, bFlagged);
   }

   private void addIconRow(String nameIn, ImageIcon contentIn, int indIn,
                           boolean bFlagged)
   {
      JLabel name=new JLabel();
      JLabel content=new JLabel();
      String s="";
      
      name.setText(nameIn);
      name.setBorder(BorderFactory.createMatteBorder(1,1,1,0,Color.gray));
      name.setHorizontalAlignment(SwingConstants.RIGHT);
      
      name.setOpaque(true);
      Color colorToUse=new Color(240,240,240);
      
      boldLabel(name);
      
      infoPanel.add(name,strings[150]);
      content.setIcon(contentIn);
      content.setOpaque(true);
      
      if(contentIn==this.iconError)
         colorToUse=new Color(255,220,220);
         
      if(contentIn==this.iconOk)
         colorToUse=new Color(230,255,230);
      
      if(contentIn==this.iconWarning)
         colorToUse=new Color(255,255,230);
      
      name.setBackground(colorToUse);
      content.setBackground(colorToUse);

      content.setBorder(BorderFactory.createMatteBorder(1,0,1,1,Color.gray));

      if(indIn>0)
         s+=strings[63]+indIn;
      
      if(bFlagged)
         s+=strings[121];
   
      infoPanel.add(content,strings[163]+s);
   }

   private void addIconOnlyRow(String nameIn, ImageIcon contentIn)
   {
      addIconRow(nameIn, contentIn, 0, false);
   }

   private void addIconRowFlagged(String nameIn, ImageIcon contentIn, 
                                  boolean bFlagged)
   {
      addIconRow(nameIn, contentIn, 0, bFlagged);
   }

   private void addIconRowIndexed(String nameIn, ImageIcon contentIn,
                                  int indIn)
   {
      addIconRow(nameIn, contentIn, indIn, false);
   }
   
   public void addStyleRules(String[] stylesIn)
   {
      StyleSheet styleSheet=htmlKit.getStyleSheet();
         
      for(String s:stylesIn)
         styleSheet.addRule(s);
   }
   
   private JPanel addCategoryRows(int iLevelIn, int defCatKeyIn)
   {
      JLabel propHeader=new JLabel();
      JLabel methodHeader=new JLabel();
      JLabel fileHeader=new JLabel();
      JLabel managerHeader=new JLabel();
      JLabel managementHeader=new JLabel();
      
      Font basicFont=propHeader.getFont();
      
      styleHeaderLabel(propHeader, basicFont, strings[22]);
      styleHeaderLabel(methodHeader,basicFont, strings[16]);
      styleHeaderLabel(fileHeader,basicFont,strings[155]);
      styleHeaderLabel(managerHeader,basicFont,strings[113]);
      styleHeaderLabel(managementHeader,basicFont,strings[45]);
      
      infoPanel.add(propHeader,    strings[11]);
      infoPanel.add(methodHeader,  strings[2]);
      infoPanel.add(fileHeader,    strings[2]);
      infoPanel.add(managerHeader, strings[2]);
      infoPanel.add(managementHeader, strings[55]);
      
      if(item==null)
    	  return infoPanel;
      
      String lookup=item.getCategory();
      
      if(AppSettings.hasProperty(strings[91], item))
         infoPanel=addDetailRow(strings[127], iLevelIn, defCatKeyIn, infoPanel);
         
      if(AppSettings.hasProperty(strings[14], item))
         infoPanel=addDetailRow(strings[141], iLevelIn, defCatKeyIn, infoPanel);
  
      if(AppSettings.hasProperty(strings[122], item))
         infoPanel=addDetailRow(strings[8], iLevelIn, defCatKeyIn, infoPanel);
       
      if(AppSettings.hasProperty(strings[109], item))
         infoPanel=addDetailRow(strings[131], iLevelIn, defCatKeyIn, infoPanel);
      
      if(AppSettings.hasProperty(strings[168], item))
         infoPanel=addDetailRow(strings[93], iLevelIn, defCatKeyIn, infoPanel);
      
      if(AppSettings.hasProperty(strings[154], item))
         infoPanel=addDetailRow(strings[36], iLevelIn, defCatKeyIn, infoPanel);

      if(AppSettings.hasProperty(strings[67], item))
         infoPanel=addDetailRow(strings[86], iLevelIn, defCatKeyIn, infoPanel);
      
      if(AppSettings.hasProperty(strings[33], item))
         infoPanel=addDetailRow(strings[57], iLevelIn, defCatKeyIn, infoPanel);
      
      if(AppSettings.hasProperty(strings[102], item))
         infoPanel=addDetailRow(strings[97], iLevelIn, defCatKeyIn,infoPanel);
      
      if(AppSettings.hasProperty(strings[125], item))
         infoPanel=addDetailRow(strings[87], iLevelIn, defCatKeyIn, infoPanel);
      
      if(AppSettings.hasProperty(strings[104], item))
      {
         infoPanel=addDetailRow(strings[153], iLevelIn, defCatKeyIn, infoPanel);
      }
  
      if(AppSettings.hasProperty(strings[81], item))
         infoPanel=addDetailRow(strings[111], iLevelIn, defCatKeyIn, infoPanel);
   
      if(AppSettings.hasProperty(strings[129], item))
         infoPanel=addDetailRow(strings[40], iLevelIn, defCatKeyIn, infoPanel);
      
      if(AppSettings.hasProperty(strings[134], item))
         infoPanel=addDetailRow(strings[43], iLevelIn, defCatKeyIn, infoPanel);
      
      if(AppSettings.hasProperty(strings[99], item))
         infoPanel=addDetailRow(strings[24], iLevelIn, defCatKeyIn, infoPanel);
      
      if(AppSettings.hasProperty(strings[92], item))
         infoPanel=addDetailRow(strings[139], iLevelIn, defCatKeyIn, infoPanel);
      
      if(AppSettings.hasProperty(strings[78], item))
    	  infoPanel=addDetailRow(strings[151], iLevelIn, defCatKeyIn, infoPanel);
      
      if(lookup.equalsIgnoreCase(strings[72]) ||
    	 lookup.equalsIgnoreCase(strings[105])) 	  
      {
    	  infoPanel=addDetailRow(strings[85], iLevelIn, defCatKeyIn, infoPanel); 
    	  infoPanel=addDetailRow(strings[44], iLevelIn, defCatKeyIn, infoPanel);
      }
      
      if(AppSettings.hasProperty(strings[26], item))
    	  infoPanel=addDetailRow(strings[15], iLevelIn, defCatKeyIn, infoPanel); 
      
      if(AppSettings.hasProperty(strings[149], item))
    	  infoPanel=addDetailRow(strings[114], iLevelIn, defCatKeyIn, infoPanel); 
      
      if(AppSettings.hasProperty(strings[76], item))
    	  infoPanel=addDetailRow(strings[146], iLevelIn, defCatKeyIn, infoPanel); 
      
      if(AppSettings.hasProperty(strings[70], item))
    	  infoPanel=addDetailRow(strings[126], iLevelIn, defCatKeyIn, infoPanel); 
      
      return infoPanel;
   }
   
   private void styleHeaderLabel(JLabel labelIn, Font fontIn, String textIn)
   {
      labelIn.setText(Messages.get(textIn, new Object[0]));
      labelIn.setHorizontalAlignment(SwingConstants.CENTER);
      
      labelIn.setBorder(BorderFactory.createLineBorder(Color.gray));
      labelIn.setOpaque(true);
      labelIn.setBackground(Color.white);
      
      labelIn.setFont(fontIn.deriveFont(fontIn.getStyle() ^ Font.BOLD));
   }
   
   private JPanel addFlagRows(JPanel defaultIn)
   {
      JLabel propHeader=new JLabel();
      JLabel statusHeader=new JLabel();
      JLabel fileHeader=new JLabel();
      JLabel managerHeader=new JLabel();
      JLabel managementHeader=new JLabel();
      
      Font basicFont=propHeader.getFont();
      
      styleHeaderLabel(propHeader, basicFont, strings[112]);
      styleHeaderLabel(statusHeader,basicFont, strings[135]);
      styleHeaderLabel(fileHeader,basicFont,strings[7]);
      styleHeaderLabel(managerHeader,basicFont,strings[116]);
      styleHeaderLabel(managementHeader,basicFont,strings[46]);
      
      infoPanel.add(propHeader,    strings[2]);
      infoPanel.add(statusHeader,  strings[160]);
      infoPanel.add(managerHeader, strings[2]);
      infoPanel.add(managementHeader, strings[84]);
      
      if(item==null)
         return defaultIn;
      
      item.getType();
      
      if(AppSettings.hasProperty(strings[41], item))
         addStatusRow(defaultIn, strings[41]);
         
      if(AppSettings.hasProperty(strings[106], item))
         addStatusRow(defaultIn, strings[106]);
  
      if(AppSettings.hasProperty(strings[13], item))
         addStatusRow(defaultIn, strings[13]);
       
      if(AppSettings.hasProperty(strings[117], item))
         addStatusRow(defaultIn, strings[117]);
  
      if(AppSettings.hasProperty(strings[34], item))
         addStatusRow(defaultIn, strings[34]);
         
      if(AppSettings.hasProperty(strings[51], item))
         addStatusRow(defaultIn, strings[51]);
         
      return defaultIn;
   }
   
   private JPanel addStatusRow(JPanel defaultIn, String keyIn)
   {
      if(item==null)
         return defaultIn;
         
      ImageIcon status=null;
      int i=1, iSub=-1;
      
      String sDefault=Messages.get(strings[50], new Object[0]);
      
      String sName;
      String sRealKey;
      String prefix;
      String key;
      int state;
      
      if(keyIn.equals(strings[147]))
      {
         sName=strings[156];
         sRealKey=AppSettings.defaultStatusName();
         prefix=!"".equals(sRealKey)&&sRealKey!=null ? sDefault+sRealKey+"" : "";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, -1, -1, false, false, false, false, true));
         state=item.getKeyState(LookupKey.buildVariantKey(keyIn, i, iSub));
      }
      else if(keyIn.equals(strings[157]))
      {
         sName=strings[77];
         sRealKey=AppSettings.defaultCollectionName();
         prefix=!"".equals(sRealKey)&&sRealKey!=null ? sDefault+sRealKey+"" : "";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, -1, -1, false, false, false, false, true));
         state=item.getKeyState(LookupKey.buildVariantKey(keyIn, i, iSub));
      }
      else if(keyIn.equals(strings[58]))
      {
         sName=strings[120];
         sRealKey=AppSettings.defaultGenerationName();
         prefix=!"".equals(sRealKey)&&sRealKey!=null ? sDefault+sRealKey+"" : "";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, -1, -1, false, false, false, false, false));
         state=item.getKeyState(LookupKey.buildVariantKey(keyIn, i, iSub));
      }
      else if(keyIn.equals(strings[1]))
      {
         sName=strings[28];
         sRealKey=AppSettings.defaultStatusName();
         prefix=!"".equals(sRealKey)&&sRealKey!=null ? sDefault+sRealKey+"" : "";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, -1, -1, false, false, false, false, true));
         state=item.getKeyState(LookupKey.buildVariantKey(keyIn, i, iSub));
      }
      else if(keyIn.equals(strings[161]))
      {
         sName=strings[128];
         sRealKey=AppSettings.defaultLinkName();
         prefix=!"".equals(sRealKey)&&sRealKey!=null ? sDefault+sRealKey+"" : "";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, -1, -1, false, false, false, false, true));
         state=item.getKeyState(LookupKey.buildVariantKey(keyIn, i, iSub));
      }
      else if(keyIn.equals(strings[101]))
      {
         sName=strings[27];
         sRealKey=AppSettings.defaultStatusName();
         prefix=!"".equals(sRealKey)&&sRealKey!=null ? sDefault+sRealKey+"" : "";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, -1, -1, false, false, false, false, true));
         state=item.getKeyState(LookupKey.buildVariantKey(keyIn, i, iSub));
      }
      else
      {
         return defaultIn;
      }
      
      if(state==1)
         status=iconOk;
      else
         if(state==0)
            status=iconError;
         else
            status=iconEmpty;
         
      JLabel categoryInfo=createLabel(sName, true);
      defaultIn.add(categoryInfo,strings[2]);
   
      defaultIn.add(createLabel(prefix, false),strings[20]);

      defaultIn.add(createLabel(key, false),strings[2]);
      
      JLabel keyInfo=createLabel("", false);
      if(status!=iconEmpty)
   	      keyInfo.setIcon(status);
      
      defaultIn.add(keyInfo,strings[84]);
      
      return defaultIn;
   }
   
   public JPanel addDetailRow(String keyIn, int iLevelIn,
                              int defCatKeyIn, JPanel defaultIn)
   {
      ImageIcon status=null;
      String sInstance=null;
      String sFile=null;
      String key=null;
      int i=-1;
      String sCategory=null;
      String sDefault=Messages.get(strings[165], new Object[0]);
      String sValue;
      
      if(keyIn.equals(strings[74]))
      {
         sCategory=strings[0];
         sValue=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, true, false, false, false, true));
         sInstance=sValue+strings[96]+AppSettings.defaultTranslationName()+"";
         sFile=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, true));
         key=item.getKeyValue(LookupKey.buildKey(strings[12], iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[166]))
      {
         sCategory=strings[19];
         sValue=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, true, false, false, false, true));
         sInstance=sValue+strings[96]+AppSettings.defaultTranslationName()+"";
         sFile=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, true));
         key=item.getKeyValue(LookupKey.buildKey(strings[89], iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[151]))
      {
         sCategory=Messages.get(strings[68], new Object[0]);
         sValue=AppSettings.defaultValuesName();
         sInstance=!"".equals(sValue)&&sValue!=null ? sDefault+sValue+"" : "";
         sFile=" ";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, false));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[139]))
      {
         sCategory=Messages.get(strings[6], new Object[0]);
         sValue=AppSettings.defaultInvocationName();
         sInstance=!"".equals(sValue)&&sValue!=null ? sDefault+sValue+"" : "";
         sFile=" ";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, false));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[153]))
      {
         sCategory=strings[153];
         sValue=AppSettings.definitionName(item.getDefinitionRef());
         sInstance=!"".equals(sValue)&&sValue!=null ? sDefault+sValue+"" : "";
         sFile=" ";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[57]))
      {
         sCategory=strings[57];
         sValue=AppSettings.configurationName(item.getConfigurationRef());
         sInstance=!"".equals(sValue)&&sValue!=null ? sDefault+sValue+"" : "";
         sFile=" ";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[97]))
      {
         sCategory=strings[97];
         sValue=AppSettings.configurationName(item.getConfigurationRef());
         sInstance=!"".equals(sValue)&&sValue!=null ? sDefault+sValue+"" : "";
         sFile=" ";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[24]))
      {
         sCategory=strings[24];
         sValue=AppSettings.definitionName(item.getDefinitionRef());
         sInstance=!"".equals(sValue)&&sValue!=null ? sDefault+sValue+"" : "";
         sFile=" ";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[111]))
      {
         sCategory=strings[111];
         sValue=AppSettings.configurationName(item.getConfigurationRef());
         sInstance=!"".equals(sValue)&&sValue!=null ? sDefault+sValue+"" : "";
         sFile=" ";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[40]))
      {
         sCategory=strings[40];
         sValue=AppSettings.configurationName(item.getConfigurationRef());
         sInstance=!"".equals(sValue)&&sValue!=null ? sDefault+sValue+"" : "";
         sFile=" ";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[87]))
      {
         sCategory=Messages.get(strings[79], new Object[0]);
         sValue=AppSettings.configurationName(item.getConfigurationRef());
         sInstance=!"".equals(sValue)&&sValue!=null ? sDefault+sValue+"" : "";
         sFile=" ";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[43]))
      {
         sCategory=strings[43];
         sValue=AppSettings.configurationName(item.getConfigurationRef());
         sInstance=!"".equals(sValue)&&sValue!=null ? sDefault+sValue+"" : "";
         sFile=" ";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[15]))
      {
         sCategory=strings[10];
         sValue=AppSettings.thresholdName(item.getThresholdRef());
         sInstance=!"".equals(sValue)&&sValue!=null ? sDefault+sValue+"" : "";
         sFile=" ";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[114]))
      {
         sCategory=Messages.get(strings[25], new Object[0]);
         sValue=AppSettings.groupName(item);
         sInstance=!"".equals(sValue)&&sValue!=null ? sDefault+sValue+"" : "";
         sFile=" ";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[146]))
      {
         sCategory=Messages.get(strings[103], new Object[0]);
         sValue=AppSettings.groupName(item);
         sInstance=!"".equals(sValue)&&sValue!=null ? sDefault+sValue+"" : "";
         sFile=" ";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[126]))
      {
         sCategory=Messages.get(strings[145], new Object[0]);
         sValue=AppSettings.groupName(item);
         sInstance=!"".equals(sValue)&&sValue!=null ? sDefault+sValue+"" : "";
         sFile=" ";
         key=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[86]))
      {
         sCategory="";
         sValue=AppSettings.definitionName(item.getDefinitionRef());
         sInstance=!"".equals(sValue)&&sValue!=null ? sDefault+sValue+"" : "";
         sFile=" ";
         key=item.getKeyValue(LookupKey.buildKey(strings[94], iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[131]))
      {
         sCategory="";
         sValue=AppSettings.configurationName(item.getConfigurationRef());
         sInstance=!"".equals(sValue)&&sValue!=null ? sDefault+sValue+"" : "";
         sFile=" ";
         key=item.getKeyValue(LookupKey.buildKey(strings[38], iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[93]))
      {
         sCategory="";
         sValue=AppSettings.configurationName(item.getConfigurationRef());
         sInstance=!"".equals(sValue)&&sValue!=null ? sDefault+sValue+"" : "";
         sFile=" ";
         key=item.getKeyValue(LookupKey.buildKey(strings[170], iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[127]))
      {
         sCategory="";
         sValue=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, true, false, false, false, true));
         sInstance=sValue+strings[56]+item.getDefaultValue(keyIn)+"";
         sFile=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, true));
         key=item.getKeyValue(LookupKey.buildKey(strings[66], iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[141]))
      {
         sCategory="";
         sValue=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, true, false, false, false, true));
         sInstance=sValue+strings[96]+item.getDefaultValue(keyIn)+"";
         sFile=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, true));
         key=item.getKeyValue(LookupKey.buildKey(strings[37], iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[8]))
      {
         sCategory="";
         sValue=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, true, false, false, false, true));
         sInstance=sValue+strings[96]+item.getDefaultValue(keyIn)+"";
         sFile=item.getKeyValue(LookupKey.buildKey(keyIn, iLevelIn, defCatKeyIn, false, false, false, false, true));
         key=item.getKeyValue(LookupKey.buildKey(strings[17], iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      else if(keyIn.equals(strings[36]))
      {
         sCategory=Messages.get(strings[5], new Object[0]);
         sValue=AppSettings.configurationName(item.getConfigurationRef());
         sInstance=!"".equals(sValue)&&sValue!=null ? sDefault+sValue+"" : "";
         sFile=" ";
         key=item.getKeyValue(LookupKey.buildKey(strings[142], iLevelIn, defCatKeyIn, false, false, false, false, true));
         i=item.getKeyState(LookupKey.buildVariantKey(keyIn, iLevelIn, defCatKeyIn));
      }
      
      if(i==1)
         status=iconOk;
      else
         if(i==0)
            status=iconError;
         else
            status=iconEmpty;
      
      JLabel categoryInfo=createLabel(sCategory, true);
      defaultIn.add(categoryInfo,strings[2]);
            
      defaultIn.add(createLabel(sInstance, false),strings[2]);

      defaultIn.add(createLabel(sFile, false),strings[2]);

      defaultIn.add(createLabel(key, false),strings[2]);
      
      JLabel keyInfo=createLabel("", false);
      if(status!=iconEmpty)
         keyInfo.setIcon(status);
      
      defaultIn.add(keyInfo,strings[84]);
      
      return defaultIn;
   }
   
   private JLabel createLabel(String stringIn, boolean headerIn)
   {
      JLabel out=new JLabel();
      out.setText(stringIn);
      out.setBorder(BorderFactory.createLineBorder(Color.lightGray));
      out.setHorizontalAlignment(SwingConstants.CENTER);
      if(headerIn)
         boldLabel(out);
      
      out.setOpaque(true);
      out.setBackground(Color.white);   

      return out;
   }
   
   private void boldLabel(JLabel infoIn)
   {
      Font f=infoIn.getFont();
      infoIn.setFont(f.deriveFont(f.getStyle() | Font.BOLD));
   }
   
   final void rebuild() {
	  
      if(model==null)
    	  return;
      
      infoPanel.removeAll();
      infoPanel.revalidate();
      infoPanel.repaint();

      infoPanel.setLayout(new MigLayout(strings[100],strings[152],strings[107]));

      int iLevel=model.getLevel();
      if(iLevel==2)
    	  this.title=strings[42];
      else
    	  this.title=strings[60];
   
      if(item==null)
    	  return;
      
      String category=item.getCategory();
      
      if(item.isActive(iLevel))
         stateIcon=iconOk;
      else
         stateIcon=iconEmpty;
            
      int sizeState=item.getSizeState();
      if(sizeState==1)
      {
         sizeIcon=iconActive;
         if(item.getTypeState()==1)
         {
            typeIcon=iconWarning;
         }
         else
         {
            if(item.getTypeState()==0)
               typeIcon=iconError;
            else
               typeIcon=iconEmpty;
         }
      }
      else
      {
         if(sizeState==0)
         {
            sizeIcon=iconInactive;
         }
         else
            sizeIcon=iconEmpty;
         typeIcon=iconEmpty;
      }
      
      int lockState=item.getLockState(iLevel);
      if(lockState==1)
         lockIcon=iconOk;
      else
         if(lockState==0)
            lockIcon=iconError;
         else
            lockIcon=iconEmpty;
         
      int flagState=item.getFlagState(strings[30]);
      if(flagState==1)
         flagIcon=iconOk;
      else
         if(flagState==0)
            flagIcon=iconError;
         else
        	flagIcon=iconError;
         
      if(category.equals(strings[47]))
         addFullRows();
      else if(category.equals(strings[64]))
         addExtendedRows();
      else if(category.equals(strings[118]))
         addCompactRows();
      else if(category.equals(strings[140]))
         addSummaryRows();
      else if(category.equals(strings[143]))
         addBasicRows();
      else if(category.equals(strings[80]))
         addExtendedRows();
      else
         addTextRow("", Messages.get(strings[132], new Object[0]));

      addCategoryRows(iLevel,-1);
      
      Host realRef=AppSettings.resolveGroup(item);
      
      if(realRef!=null&&realRef instanceof GroupItem)
      {
	      if(strings[73].equals(realRef.getType()))
	      {
	    	  addTextRowFlagged(Messages.get(strings[39], new Object[0]), (item.getPath()+strings[9]+realRef.getPath()), true );
	      	  addFlagRows(this.infoPanel);
	      }
      }
   }
   
   @Override
   public void onChange(ItemChangeEvent eventIn)
   {
      ModelChangeType currEvent=eventIn.getType();
      
      switch(currEvent)
      {
      	case STRUCTURE_MODIFIED:
      	case MATRIX_MODIFIED:
      		if(!eventIn.isIntermediate())
      		{
      			this.rebuild();
      		}
      		break;
      	case NAME_MODIFIED:
      	case COMMENTS_MODIFIED:
      	case HYPERLINK_MODIFIED:
      	case ITEM_GROUP_MODIFIED:
      		this.rebuild();
      		break;
      	case SRC_LOCATOR_NAME_MODIFIED:
      	case CREATE_MODE_TERMINATED:
      		this.rebuild();
      		break;
      	default://no-op
      };
   }

   private static final String[] strings;
   private static final String keyName;

   // decodes the packed string table
   static {
      String[] table = new String[171];
      int count = 0;
      String packed = "\u000e\u001d\u000c3wpD%\u001a\u0012\u0006\u001817\u001f\\T\u0005-\u0006\u000e!a\r,\u001d\r\"|qr+\u0017\u0015?of\u0012#\u0000\u0004;pmK%\u0004\u00008|o\u0003<\u001d\u0004!\u0019#\u0000\u0004;pmK%\u0004\u00008|o\u0003)\u001b\u000e$}jC+\u0000\u0004%\u0018#\u0000\u0004;pmK%\u0004\u00008|o\u0003#\u001a\u00179zbY#\u001b\u000f\u0018#\u0000\u0004;pmK%\u0004\u00008|o\u0003,\u0018\u00001j-K#\u0018\u0004\u0006%\u0012\u0007%|w\u0003jJA\u0009\u001e\u001c\u00133jkB&\u0010\u0005-\u0006\u000e!a\r.\u001d\u000c3wpD%\u001a\u0012\u001d|z\n\r1/\u0013KBy\u0003;/\u0008\u0018;5\u0017MJb\u0004\u0009>\u001c\u00133jkB&\u0010\u001a#\u0000\u0004;pmK%\u0004\u00008|o\u0003\"\u0011\u00002|q\u0003<\u0015\r#|\u0009%\u0012\u0007%|wf/\r\u0011-\u0006\u000e!a/\r9\u0004\u000085#Z8\u0015\u0011\u0007\u001a\u0015\u0002=xdH\r-\u0006\u000e!a/\r9\u0004\u0000891\u00089\u0001\u0011&ujH8\u001d#\u0000\u0004;pmK%\u0004\u00008|o\u0003\"\u0011\u00002|q\u0003:\u0006\u000e&|qY3\u0012#\u0000\u0004;pmK%\u0004\u00008|o\u0003,\u0018\u00001\u0008\u001e\u0011\u000c&ubY/\u0013#\u0000\u0004;pmK%\u0004\u00008|o\u0003-\u0006\u000e#i\u0009\u001e<3\u0013JKb\u00060\u0007\u0018\u0011\r3xpH\u0006\u0018\u0011\u0017?|t\u0004-\u0006\u000e!\u0007)\u001c\u00045rfI\u000e,\u001d\r:5#D$\u0007\u0004\"j#\u001d\u0004\u0004\u0015\u000c3\r\u0009;/\u0010PDx\u001855\u001fVM\u0004\u0006=/\u001d\nfT\u00067ioH,\u0000A\u000b)\u001b\u000e$}jC+\u0000\u0004%\u000b8\u001b\u00157mjB$?\u0004/\u0010)\u001b\u000f0pdX8\u0015\u0015?vmf/\r\u0017#\u0000\u0004;pmK%\u0004\u00008|o\u0003-\u0006\u000e#iSL>\u001c\u0006\u0018\u0011\u0002?if\u0006\u0019  \u0002LP\n\u001a\u0018\u0000\"|#[#\u0011\u0016\n\u001a\u0015\u00137tfY/\u0006\u0012\u0007:\u0015\u0002=xdH\u001a#\u0000\u0004;pmK%\u0004\u00008|o\u0003\"\u0011\u00002|q\u00039\u0000\u0000\"|\u0019#\u0000\u0004;pmK%\u0004\u00008|o\u0003,\u0018\u00001j-^>\u0015\u00153\u0004\u001a53\u0002\u0013#\u0000\u0004;pmK%\u0004\u00008|o\u00039\u0000\u0000\"|\u0017#\u0000\u0004;pmK%\u0004\u00008|o\u0003>\r\u00113ZkH)\u001f\u0015#\u0000\u0004;pmK%\u0004\u00008|o\u0003.\u0011\u00077loY\u0007\u00181-\u0013XPh\u00089\u0001\u0011&ujH8\u000b.\u0011\u00125kj]>\u001d\u000e8\u0017#\u0000\u0004;pmK%\u0004\u00008|o\u0003\"\r\u00113koD$\u001f\u000b-\u0006\u000e!a/\r=\u0006\u0000&\u0003j[A\r\u0009\u001b\u000f0pdX8\u0015\u0015?vm\n\r1/\u0013KBy\u0003;/\u0019#\u0000\u0004;pmK%\u0004\u00008|o\u0003.\u0011\u00125kj]>\u001d\u000e8\u0009\u001a\u0015\u0013\"9uD/\u0003\u0007)\u001b\u000c;|mY\u0016#\u0000\u0004;pmK%\u0004\u00008|o\u0003'\u0015\u00153kjL&\nfT\u00067ioH,\u0000A\u0005\u001a8 \u0002\\\u0019#\u0000\u0004;pmK%\u0004\u00008|o\u0003.\u0011\u00125kj]>\u001d\u000e8\u000b:\u001b\u0012?mjB$?\u0004/\u000e\u000e1'\u001fWJy\u0003;/\u0009KFk\u0014#\u0000\u0004;pmK%\u0004\u00008|o\u0003<\u0015\r#|p\u0012#\u0000\u0004;pmK%\u0004\u00008|o\u0003&\u001b\u0002=\u0007\u0019  \u0002PLc\u0006,\u001d\r\"|q\u0004\u001a53\u0002\u0005\r&.\u0003I\n.\u001d\u000c3wpD%\u001a\u0012\u0002%\u001f\u0004\u0006=/\u0013\n\u0009\u001b\r:|`Y#\u001b\u000f\u0006\u001c5-\u0003\\P\u0016#\u0000\u0004;pmK%\u0004\u00008|o\u0003+\u0007\u00123taA3\u0005\u0008; \u0004]\u0007\u001a&.\u0011KB`\u0008#\u0000\u0004;PmK%\u0009\"\r\u00113koD$\u001f\u000b-\u0006\u000e!a/\r=\u0006\u0000&\n.\u001d\u000c3wpD%\u001a\u0012\r.\u0011\u0007?wjY#\u001b\u000f\u0004|e\u0008+\u0007\u00123taA3\u0016#\u0000\u0004;pmK%\u0004\u00008|o\u00039\u0001\u0011&ujH8\n:\u0015\u0002=xdH\u0001\u0011\u0018\rfT\u00067iaB>\u0000\u000e;97\u0008\u001a;2\u001fMJb\u0004\n\u0003:7\u0019ZBy\u0003;/\u00089\u0011\u0015#iQH,\r.\u0011\u0007?wjY#\u001b\u000f\u001d|z";
      int packedLength = "\u000e\u001d\u000c3wpD%\u001a\u0012\u0006\u001817\u001f\\T\u0005-\u0006\u000e!a\r,\u001d\r\"|qr+\u0017\u0015?of\u0012#\u0000\u0004;pmK%\u0004\u00008|o\u0003<\u001d\u0004!\u0019#\u0000\u0004;pmK%\u0004\u00008|o\u0003)\u001b\u000e$}jC+\u0000\u0004%\u0018#\u0000\u0004;pmK%\u0004\u00008|o\u0003#\u001a\u00179zbY#\u001b\u000f\u0018#\u0000\u0004;pmK%\u0004\u00008|o\u0003,\u0018\u00001j-K#\u0018\u0004\u0006%\u0012\u0007%|w\u0003jJA\u0009\u001e\u001c\u00133jkB&\u0010\u0005-\u0006\u000e!a\r.\u001d\u000c3wpD%\u001a\u0012\u001d|z\n\r1/\u0013KBy\u0003;/\u0008\u0018;5\u0017MJb\u0004\u0009>\u001c\u00133jkB&\u0010\u001a#\u0000\u0004;pmK%\u0004\u00008|o\u0003\"\u0011\u00002|q\u0003<\u0015\r#|\u0009%\u0012\u0007%|wf/\r\u0011-\u0006\u000e!a/\r9\u0004\u000085#Z8\u0015\u0011\u0007\u001a\u0015\u0002=xdH\r-\u0006\u000e!a/\r9\u0004\u0000891\u00089\u0001\u0011&ujH8\u001d#\u0000\u0004;pmK%\u0004\u00008|o\u0003\"\u0011\u00002|q\u0003:\u0006\u000e&|qY3\u0012#\u0000\u0004;pmK%\u0004\u00008|o\u0003,\u0018\u00001\u0008\u001e\u0011\u000c&ubY/\u0013#\u0000\u0004;pmK%\u0004\u00008|o\u0003-\u0006\u000e#i\u0009\u001e<3\u0013JKb\u00060\u0007\u0018\u0011\r3xpH\u0006\u0018\u0011\u0017?|t\u0004-\u0006\u000e!\u0007)\u001c\u00045rfI\u000e,\u001d\r:5#D$\u0007\u0004\"j#\u001d\u0004\u0004\u0015\u000c3\r\u0009;/\u0010PDx\u001855\u001fVM\u0004\u0006=/\u001d\nfT\u00067ioH,\u0000A\u000b)\u001b\u000e$}jC+\u0000\u0004%\u000b8\u001b\u00157mjB$?\u0004/\u0010)\u001b\u000f0pdX8\u0015\u0015?vmf/\r\u0017#\u0000\u0004;pmK%\u0004\u00008|o\u0003-\u0006\u000e#iSL>\u001c\u0006\u0018\u0011\u0002?if\u0006\u0019  \u0002LP\n\u001a\u0018\u0000\"|#[#\u0011\u0016\n\u001a\u0015\u00137tfY/\u0006\u0012\u0007:\u0015\u0002=xdH\u001a#\u0000\u0004;pmK%\u0004\u00008|o\u0003\"\u0011\u00002|q\u00039\u0000\u0000\"|\u0019#\u0000\u0004;pmK%\u0004\u00008|o\u0003,\u0018\u00001j-^>\u0015\u00153\u0004\u001a53\u0002\u0013#\u0000\u0004;pmK%\u0004\u00008|o\u00039\u0000\u0000\"|\u0017#\u0000\u0004;pmK%\u0004\u00008|o\u0003>\r\u00113ZkH)\u001f\u0015#\u0000\u0004;pmK%\u0004\u00008|o\u0003.\u0011\u00077loY\u0007\u00181-\u0013XPh\u00089\u0001\u0011&ujH8\u000b.\u0011\u00125kj]>\u001d\u000e8\u0017#\u0000\u0004;pmK%\u0004\u00008|o\u0003\"\r\u00113koD$\u001f\u000b-\u0006\u000e!a/\r=\u0006\u0000&\u0003j[A\r\u0009\u001b\u000f0pdX8\u0015\u0015?vm\n\r1/\u0013KBy\u0003;/\u0019#\u0000\u0004;pmK%\u0004\u00008|o\u0003.\u0011\u00125kj]>\u001d\u000e8\u0009\u001a\u0015\u0013\"9uD/\u0003\u0007)\u001b\u000c;|mY\u0016#\u0000\u0004;pmK%\u0004\u00008|o\u0003'\u0015\u00153kjL&\nfT\u00067ioH,\u0000A\u0005\u001a8 \u0002\\\u0019#\u0000\u0004;pmK%\u0004\u00008|o\u0003.\u0011\u00125kj]>\u001d\u000e8\u000b:\u001b\u0012?mjB$?\u0004/\u000e\u000e1'\u001fWJy\u0003;/\u0009KFk\u0014#\u0000\u0004;pmK%\u0004\u00008|o\u0003<\u0015\r#|p\u0012#\u0000\u0004;pmK%\u0004\u00008|o\u0003&\u001b\u0002=\u0007\u0019  \u0002PLc\u0006,\u001d\r\"|q\u0004\u001a53\u0002\u0005\r&.\u0003I\n.\u001d\u000c3wpD%\u001a\u0012\u0002%\u001f\u0004\u0006=/\u0013\n\u0009\u001b\r:|`Y#\u001b\u000f\u0006\u001c5-\u0003\\P\u0016#\u0000\u0004;pmK%\u0004\u00008|o\u0003+\u0007\u00123taA3\u0005\u0008; \u0004]\u0007\u001a&.\u0011KB`\u0008#\u0000\u0004;PmK%\u0009\"\r\u00113koD$\u001f\u000b-\u0006\u000e!a/\r=\u0006\u0000&\n.\u001d\u000c3wpD%\u001a\u0012\r.\u0011\u0007?wjY#\u001b\u000f\u0004|e\u0008+\u0007\u00123taA3\u0016#\u0000\u0004;pmK%\u0004\u00008|o\u00039\u0001\u0011&ujH8\n:\u0015\u0002=xdH\u0001\u0011\u0018\rfT\u00067iaB>\u0000\u000e;97\u0008\u001a;2\u001fMJb\u0004\n\u0003:7\u0019ZBy\u0003;/\u00089\u0011\u0015#iQH,\r.\u0011\u0007?wjY#\u001b\u000f\u001d|z".length();
      char partLength = '\n';
      int pos = -1;
      int key = 52;
      boolean lastPart = false;
      while (true) {
         pos++;
         char[] chars = packed.substring(pos, pos + partLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 126;
                  break;
               case 1:
                  mask = 64;
                  break;
               case 2:
                  mask = 85;
                  break;
               case 3:
                  mask = 98;
                  break;
               case 4:
                  mask = 45;
                  break;
               case 5:
                  mask = 55;
                  break;
               default:
                  mask = 25;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         table[count++] = new String(chars).intern();
         pos += partLength;
         if (pos < packedLength) {
            partLength = packed.charAt(pos);
            continue;
         }
         if (lastPart) {
            break;
         }
         packed = "'>#\u001d\u001dNj\u0001>6R^H|\u00024e\u001cRS)\u000c5e\u0000XFmTp\u0003N\u007fe\u0005=51\u0007M\u0005\u0009\"*\u0005E\u0008:\u0015\u0008\"qf]+\u000f\u0007>6\u0017IT)Z|e\u0015\\W)^\u0007<\u0015\u00097|tL\u0005=\u0015\u0011'm\u0012\u0007$ \u001fTIo\u0001 $\u001cXK'\u00029+\u0017\n*\u0015\u0003;sn]'\u001f\u000b\u0009-\u001f\u0008\"riL \u0004\n-\u001f\u0009>xd]'\u001f\u000b\u00025\r\u0005\u000b\"7\u001dO\u0011-\u001f\u000b4t`\\<\u0011\u0011;riV<\u0015\u0003\u0004 1(\u0017\u0007>\"*\u0015OFd\u001c\u0007$ \u001fTIo\u0001 $\u001cXK'\u0008<$\u0015N\u0009y\u001c?5\u0017OSp\u0018\u0007$ \u001fTIo\u0001 $\u001cXK'\u00065$\u0016XU'\u00055<\u0005\u0009\"*\u0007M\u0015\u0007$ \u001fTIo\u0001 $\u001cXK'\r?(\u001fXI}\u0019\u0007$ \u001fTIo\u0001 $\u001cXK'\u0008<$\u0015N\u0009\u007f\u000f<0\u0017\u0006<\u0015\u0013;xp\u0009-\u001f\u0008\"riL \u0004\u0013\u0007$ \u001fTIo\u0001 $\u001cXK'\u001d$$\u0006X\n)5+\u0017OF}\u0007?+\rBp\"\u0013MEf\u001a$*\u001f\u001d\u0013\u0006!\u0016\u0003!xs\u0007\r?(\u001fXI}\u0009\u0006)5\u0017OK`\u0000;\u0008/\u0003\u00167peE7\u0007\u001d$$\u0006THg\u0008\u001e?6\u001bINf\u0000\u0004\"9+\u0019\u0006<\u0015\u0006;mb\u0004:)5\u0017\u0010\r?+\u0014T@|\u001c11\u001bRI[\u000b6\u001d\u0007$ \u001fTIo\u0001 $\u001cXK'\u001b>.\u001cRPg-11\u0017ZH{\u0017\u0012\u0007$ \u001fTIo\u0001 $\u001cXK'\u0008<$\u0015\n>\u0011\u00173pb]+\u0002\u0016\u001b\u0007$ \u001fTIo\u0001 $\u001cXK'\u0008<$\u0015N\u0009m\u000b6$\u0007QS\u0012\u0007$ \u001fTIo\u0001 $\u001cXK'\u001d9?\u0017\u0012\u0007$ \u001fTIo\u0001 $\u001cXK'\u0002?&\u0019\u000b\n56\u0011ONy\u001a9*\u001c\n\u0007>3\u001d^F}\u0007?+\u0009-\u001f\u000b<xd]!\u0002\u0008\u001c?1\u0013INf\u0000\u000e\r?*\u0000YNg\u000f$ \u0001vBp\u0007(\u0019\u001d&huL\u0004:)5\u0017\u0015\u0007$ \u001fTIo\u0001 $\u001cXK'\u001d$$\u0006THg\u0004\u00029+\u0017\u0006=\u0004\u0004&ht\u0008\u000311\u0017ONh\u0002\u0005)\u0002\n'm\u0005\u0009\"*\u0005E\u0006\u00181)\u0007XT\u00165\r\u001e\u0015OH~3\u000b\"\u0000RPT577\u001dJzR3\n*5#\u001bSN}\u0007?+\u000b-\u001f\n ynG/\u0004\u0000!\u001b\u0007$ \u001fTIo\u0001 $\u001cXK'\u00065$\u0016XU'\u001d?0\u0000^B\u0006=$$\u0006HT\n-\u001f\u0009>xd]'\u001f\u000b\u0008\u000311\u0017ONh\u0002\u0012\u0007$ \u001fTIo\u0001 $\u001cXK'\u001d9?\u0017\r\u0009\"*\u0005E\u000b)\u001d $\u001c\u001d\u0015\u0004\"\u0019\u000b9\u0004\u00089)\u0017\u0011\u0009\"*\u0005E\u000b)\u001d $\u001c\u0011\u0007~\u001c15\u0004\u00065)\u0002\u0015\u0007$ \u001fTIo\u0001 $\u001cXK'\n5#\u0013HK}\u0007\u001e1&\u0019\\@l\u0005\u00073*\u001cN\u0009=\u0015\u0011'mx[+\u0016\u0015\u0007$ \u001fTIo\u0001 $\u001cXK'\r?(\u001fXI}\u0008\u001d51\u0007Mll\u0017";
         packedLength = "'>#\u001d\u001dNj\u0001>6R^H|\u00024e\u001cRS)\u000c5e\u0000XFmTp\u0003N\u007fe\u0005=51\u0007M\u0005\u0009\"*\u0005E\u0008:\u0015\u0008\"qf]+\u000f\u0007>6\u0017IT)Z|e\u0015\\W)^\u0007<\u0015\u00097|tL\u0005=\u0015\u0011'm\u0012\u0007$ \u001fTIo\u0001 $\u001cXK'\u00029+\u0017\n*\u0015\u0003;sn]'\u001f\u000b\u0009-\u001f\u0008\"riL \u0004\n-\u001f\u0009>xd]'\u001f\u000b\u00025\r\u0005\u000b\"7\u001dO\u0011-\u001f\u000b4t`\\<\u0011\u0011;riV<\u0015\u0003\u0004 1(\u0017\u0007>\"*\u0015OFd\u001c\u0007$ \u001fTIo\u0001 $\u001cXK'\u0008<$\u0015N\u0009y\u001c?5\u0017OSp\u0018\u0007$ \u001fTIo\u0001 $\u001cXK'\u00065$\u0016XU'\u00055<\u0005\u0009\"*\u0007M\u0015\u0007$ \u001fTIo\u0001 $\u001cXK'\r?(\u001fXI}\u0019\u0007$ \u001fTIo\u0001 $\u001cXK'\u0008<$\u0015N\u0009\u007f\u000f<0\u0017\u0006<\u0015\u0013;xp\u0009-\u001f\u0008\"riL \u0004\u0013\u0007$ \u001fTIo\u0001 $\u001cXK'\u001d$$\u0006X\n)5+\u0017OF}\u0007?+\rBp\"\u0013MEf\u001a$*\u001f\u001d\u0013\u0006!\u0016\u0003!xs\u0007\r?(\u001fXI}\u0009\u0006)5\u0017OK`\u0000;\u0008/\u0003\u00167peE7\u0007\u001d$$\u0006THg\u0008\u001e?6\u001bINf\u0000\u0004\"9+\u0019\u0006<\u0015\u0006;mb\u0004:)5\u0017\u0010\r?+\u0014T@|\u001c11\u001bRI[\u000b6\u001d\u0007$ \u001fTIo\u0001 $\u001cXK'\u001b>.\u001cRPg-11\u0017ZH{\u0017\u0012\u0007$ \u001fTIo\u0001 $\u001cXK'\u0008<$\u0015\n>\u0011\u00173pb]+\u0002\u0016\u001b\u0007$ \u001fTIo\u0001 $\u001cXK'\u0008<$\u0015N\u0009m\u000b6$\u0007QS\u0012\u0007$ \u001fTIo\u0001 $\u001cXK'\u001d9?\u0017\u0012\u0007$ \u001fTIo\u0001 $\u001cXK'\u0002?&\u0019\u000b\n56\u0011ONy\u001a9*\u001c\n\u0007>3\u001d^F}\u0007?+\u0009-\u001f\u000b<xd]!\u0002\u0008\u001c?1\u0013INf\u0000\u000e\r?*\u0000YNg\u000f$ \u0001vBp\u0007(\u0019\u001d&huL\u0004:)5\u0017\u0015\u0007$ \u001fTIo\u0001 $\u001cXK'\u001d$$\u0006THg\u0004\u00029+\u0017\u0006=\u0004\u0004&ht\u0008\u000311\u0017ONh\u0002\u0005)\u0002\n'm\u0005\u0009\"*\u0005E\u0006\u00181)\u0007XT\u00165\r\u001e\u0015OH~3\u000b\"\u0000RPT577\u001dJzR3\n*5#\u001bSN}\u0007?+\u000b-\u001f\n ynG/\u0004\u0000!\u001b\u0007$ \u001fTIo\u0001 $\u001cXK'\u00065$\u0016XU'\u001d?0\u0000^B\u0006=$$\u0006HT\n-\u001f\u0009>xd]'\u001f\u000b\u0008\u000311\u0017ONh\u0002\u0012\u0007$ \u001fTIo\u0001 $\u001cXK'\u001d9?\u0017\r\u0009\"*\u0005E\u000b)\u001d $\u001c\u001d\u0015\u0004\"\u0019\u000b9\u0004\u00089)\u0017\u0011\u0009\"*\u0005E\u000b)\u001d $\u001c\u0011\u0007~\u001c15\u0004\u00065)\u0002\u0015\u0007$ \u001fTIo\u0001 $\u001cXK'\n5#\u0013HK}\u0007\u001e1&\u0019\\@l\u0005\u00073*\u001cN\u0009=\u0015\u0011'mx[+\u0016\u0015\u0007$ \u001fTIo\u0001 $\u001cXK'\r?(\u001fXI}\u0008\u001d51\u0007Mll\u0017".length();
         partLength = '\u001e';
         pos = -1;
         key = 16;
         lastPart = true;
      }
      strings = table;
      keyName = strings[82];
   }
}
