package unnamed;

import com.jtattoo.plaf.aero.AeroLookAndFeel;
import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;
import com.jtattoo.plaf.fast.FastLookAndFeel;
import com.jtattoo.plaf.graphite.GraphiteLookAndFeel;
import com.jtattoo.plaf.hifi.HiFiLookAndFeel;
import com.jtattoo.plaf.mcwin.McWinLookAndFeel;
import com.jtattoo.plaf.noire.NoireLookAndFeel;
import com.jtattoo.plaf.texture.TextureLookAndFeel;

import java.awt.Color;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

public class LookAndFeelManager
{
    private static final String defaultThemeName;

    public static final String[] themeNames;

    public static final String[] themeClassNames;

    public static String currentThemeName;

    private static String overrideThemeName;

    private static final String[] lookupStrings;

    static
    {
        final String[] decoded = new String[36];
        int count = 0;
        // Two encoded blocks of length-prefixed segments, each segment XOR-decoded with its block's key
        String encoded = "";
        int encodedLength = "".length();
        int segmentLength = '\n';
        int key = 114;
        boolean lastBlock = false;
        int position = -1;
        
        while (true)
        {
            position++;
            final char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            
            do
            {
                int mask;
                
                switch (index % 7)
                {
                    case 0:
                        mask = 97;
                        break;
                    case 1:
                        mask = 45;
                        break;
                    case 2:
                        mask = 24;
                        break;
                    case 3:
                        mask = 119;
                        break;
                    case 4:
                        mask = 57;
                        break;
                    case 5:
                        mask = 3;
                        break;
                    default:
                        mask = 70;
                        break;
                }
                
                chars[index] ^= key ^ mask;
                index++;
            }
            while (index < chars.length);
            
            decoded[count++] = new String(chars).intern();
            
            position += segmentLength;
            if (position < encodedLength)
            {
                segmentLength = encoded.charAt(position);
                continue;
            }
            
            if (lastBlock)
            {
                break;
            }
            
            encoded = "";
            encodedLength = "".length();
            segmentLength = '-';
            position = -1;
            key = 34;
            lastBlock = true;
        }
        
        lookupStrings = decoded;
        defaultThemeName = lookupStrings[10];
        themeNames = new String[] { LookAndFeelTheme.AERO.getName(), LookAndFeelTheme.FAST.getName(), LookAndFeelTheme.MCWIN.getName(), LookAndFeelTheme.ALUMINIUM.getName(), LookAndFeelTheme.GRAPHITE.getName(), LookAndFeelTheme.HIFI.getName(), LookAndFeelTheme.NOIRE.getName(), LookAndFeelTheme.TEXTURE.getName(), LookAndFeelTheme.NIMBUS.getName() };
        themeClassNames = new String[] { LookAndFeelTheme.AERO.getClassName(), LookAndFeelTheme.FAST.getClassName(), LookAndFeelTheme.MCWIN.getClassName(), LookAndFeelTheme.ALUMINIUM.getClassName(), LookAndFeelTheme.GRAPHITE.getClassName(), LookAndFeelTheme.HIFI.getClassName(), LookAndFeelTheme.NOIRE.getClassName(), LookAndFeelTheme.TEXTURE.getClassName(), LookAndFeelTheme.NIMBUS.getClassName() };
        currentThemeName = LookAndFeelTheme.ALUMINIUM.getName();
        overrideThemeName = "";
        
    }

    private static Properties newThemeProperties()
    {
        final Properties theme = new Properties();
        
        theme.put(lookupStrings[28], lookupStrings[1]);
        theme.put(lookupStrings[0], "");
        theme.put(lookupStrings[22], lookupStrings[16]);
        theme.put(lookupStrings[2], lookupStrings[15]);
        theme.put(lookupStrings[35], lookupStrings[15]);
        theme.put(lookupStrings[17], lookupStrings[18]);
        theme.put(lookupStrings[29], lookupStrings[13]);
        theme.put(lookupStrings[24], lookupStrings[15]);
        theme.put(lookupStrings[19], lookupStrings[25]);
        theme.put(lookupStrings[12], lookupStrings[7]);

        theme.put(lookupStrings[4], lookupStrings[25]);
        
        return theme;
    }
    
    public static String getThemeName()
    {
        if ("".equals(overrideThemeName))
        {
            return readCurrentThemeName();
        }
        else
        {
            return overrideThemeName;
        }
    }
    
    private static String readCurrentThemeName()
    {
        return currentThemeName;
    }

    public static void applyThemeByName(final String themeName)
    {
        int idx = 0;
        
        for (final String nextThemeName: themeNames)
        {
            if (nextThemeName.equals(themeName))
            {
                if (isThemeIndexSupported(idx))
                {
                    if (Log.logger != null)
                    {
                        Log.logger.info(Messages.get(lookupStrings[5])+themeName);
                    }
                    return;
                }
                
                if (Log.logger != null)
                {
                    Log.logger.error(Messages.get(lookupStrings[31])+themeName);
                }
                return;
            }
            idx++;
        }
        
        idx = 0;

        for (final String nextThemeClassName: themeClassNames)
        {
            if (nextThemeClassName.equals(themeName))
            {
                if (isThemeIndexSupported(idx))
                {
                    if (Log.logger != null)
                    {
                        Log.logger.info(Messages.get(lookupStrings[26])+themeName);
                    }
                    return;
                }
                
                if (Log.logger != null)
                {
                    Log.logger.error(Messages.get(lookupStrings[20])+themeName);
                }
                return;
            }
            idx++;
        }
    }
    
    public static boolean isThemeIndexSupported(final int theme)
    {
        return installTheme(LookAndFeelTheme.fromIndex(theme));
    }

    public static boolean installTheme(final LookAndFeelTheme theme)
    {
        boolean supported = true;
        
        try
        {
            final Properties themePack = newThemeProperties();
            
            switch (theme)
            {
                case AERO:
                {
                    AeroLookAndFeel.setTheme(themePack);
                    UIManager.setLookAndFeel(lookupStrings[3]);
                    break;
                }
                case FAST:
                {
                    FastLookAndFeel.setTheme(themePack);
                    UIManager.setLookAndFeel(lookupStrings[21]);
                    break;
                }
                case MCWIN:
                {
                    McWinLookAndFeel.setTheme(themePack);
                    UIManager.setLookAndFeel(lookupStrings[30]);
                    break;
                }
                case ALUMINIUM:
                {
                    AluminiumLookAndFeel.setTheme(themePack);
                    UIManager.setLookAndFeel(lookupStrings[33]);
                    break;
                }
                case GRAPHITE:
                {
                    GraphiteLookAndFeel.setTheme(themePack);
                    UIManager.setLookAndFeel(lookupStrings[34]);
                    break;
                }
                case HIFI:
                {
                    HiFiLookAndFeel.setTheme(themePack);
                    UIManager.setLookAndFeel(lookupStrings[14]);
                    break;
                }
                case NOIRE:
                {
                    NoireLookAndFeel.setTheme(themePack);
                    UIManager.setLookAndFeel(lookupStrings[23]);
                    break;
                }
                case TEXTURE:
                {
                    TextureLookAndFeel.setTheme(themePack);
                    UIManager.setLookAndFeel(lookupStrings[27]);
                    break;
                }
                case NIMBUS:
                {
                    UIManager.setLookAndFeel(lookupStrings[32]);
                    break;
                }
                default:
                {
                    supported = false;
                    break;
                }
            }
            
            ThemeSettings.setCurrent(theme.toString());
            currentThemeName = themeNames[theme.getIndex()];
            
            AppContext2.forEachContext((AppContext2 app) ->
            {
                if (app.getState().is(ComponentState.INITIALIZED) &&
                    app instanceof AppContext2)
                {
                    final AppContext2 appContext = (AppContext2) app;   
                    SwingUtilities.updateComponentTreeUI(appContext.getView().getComponent());
                }
            });
            
            final UIDefaults defaults = UIManager.getDefaults();
            
            defaults.put(lookupStrings[9], lookupStrings[6]);
            UIManager.put(lookupStrings[11], new ColorUIResource(255, 247, 200));
            Border compound = BorderFactory.createLineBorder(new Color(76, 79, 83));
            UIManager.put(lookupStrings[8], compound);
            ToolTipManager.sharedInstance().setDismissDelay(15000);
        }
        catch (Exception ex)
        {
            Log.logger.error(ex.getMessage());
            Log.logger.debug(Log.stackTrace(ex));
            supported = false;
        }
        
        return supported;
    }
}
