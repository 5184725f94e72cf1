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
        String encoded = "\u007f0\rj\u0018\u0005Fz1\r\u0007w:\u000cd>\u001d@\u0010d6\u0004a$\u0006pv<\u0005w*\u0005]|1%p0\u0007+!\u0005Ug+\u0005je\u0001Xr9Dd.\u0003[=\u001e\u000fw$=[|4+k/7Qv3\rw&\u0004d&\u0018W_>\u0013j>\u0005\u000fg7\u000fh._]},\u001ed'\u001dQw\nr3\u0006R\"\u001fP|(\u0019\u000b!j_%yE\u00033mZ5\u000eG0\u0005i\u001f\u0018D==\u0005w/\u0014F G0\u0005i\u001f\u0018D^>\u0004d,\u0014F=:\u0004d)\u001dQG0\u0005i\u001f\u0018D^0\u000e`\u0009R3\u001fh\"\u001f]f2\u0012G0\u0005i\u001f\u0018D==\u000bf \u0016F|*\u0004a\u0016g0\u0005i?\u0018DQ>\u0009n,\u0003[f1\u000eF$\u001d[a\u0009W6\u000bi$\u0016\u0014\"n%p0\u0007+!\u0005Ug+\u0005je\u0001Xr9Dm\"\u0017]=\u0017\u0003C\"=[|4+k/7Qv3\u0003|9\u000c\u000eW6\u000bi$\u0016\u0014q0\u0006ak@\u0006\u000fp0\u0004q9\u001eXG:\u0012q\r\u001eZg\u0009W6\u000bi$\u0016\u0014\"m\u0010g:\u0012q\n\u001f@z\u001e\u0006l*\u0002]}8\u0019g7\u000fh._Z|+#k8\u0005U\u007f3\u000fa\u0009\u0008w\u007f>\u0019v%p0\u0007+!\u0005Ug+\u0005je\u0001Xr9Dc*\u0002@=\u0019\u000bv?=[|4+k/7Qv3\u000fd6\u0004a$\u0006`z+\u0006`\r\u001eZg'p0\u0007+!\u0005Ug+\u0005je\u0001Xr9Dk$\u0018Fvq$j\"\u0003Q_0\u0005n\n\u001fPU:\u000fi\u0011p:\u0004q.\u0003cz1\u000ej<%]g3\u000f\u0002|1\u0016g7\u000fh._]},\u001ed'\u001dQw\u001d\u0013F'\u0010G`+p0\u0007+!\u0005Ug+\u0005je\u0001Xr9Dq.\u0009@f-\u000f+\u001f\u0014Lg*\u0018`\u0007\u001e[x\u001e\u0004a\r\u0014Q\u007f\u0014g:\u0012q\n\u001f@z\u001e\u0006l*\u0002]}8'j/\u0014\u000b`*\u0008Q.\u0009@U0\u0004q'p0\u0007+!\u0005Ug+\u0005je\u0001Xr9Dh(\u0006]}q'f\u001c\u0018Z_0\u0005n\n\u001fPU:\u000fi\u0012g7\u000fh._Z|+#k8\u0005U\u007f3\u000fa)y>\u001cd3_Gd6\u0004be\u0001Xr9Dk\"\u001cVf,DK\"\u001cVf,&j$\u001au};,`.\u001d/p0\u0007+!\u0005Ug+\u0005je\u0001Xr9Dd'\u0004Yz1\u0003p&_u\u007f*\u0007l%\u0018A~\u0013\u0005j 0Zw\u0019\u000f`'";
        int encodedLength = "\u007f0\rj\u0018\u0005Fz1\r\u0007w:\u000cd>\u001d@\u0010d6\u0004a$\u0006pv<\u0005w*\u0005]|1%p0\u0007+!\u0005Ug+\u0005je\u0001Xr9Dd.\u0003[=\u001e\u000fw$=[|4+k/7Qv3\rw&\u0004d&\u0018W_>\u0013j>\u0005\u000fg7\u000fh._]},\u001ed'\u001dQw\nr3\u0006R\"\u001fP|(\u0019\u000b!j_%yE\u00033mZ5\u000eG0\u0005i\u001f\u0018D==\u0005w/\u0014F G0\u0005i\u001f\u0018D^>\u0004d,\u0014F=:\u0004d)\u001dQG0\u0005i\u001f\u0018D^0\u000e`\u0009R3\u001fh\"\u001f]f2\u0012G0\u0005i\u001f\u0018D==\u000bf \u0016F|*\u0004a\u0016g0\u0005i?\u0018DQ>\u0009n,\u0003[f1\u000eF$\u001d[a\u0009W6\u000bi$\u0016\u0014\"n%p0\u0007+!\u0005Ug+\u0005je\u0001Xr9Dm\"\u0017]=\u0017\u0003C\"=[|4+k/7Qv3\u0003|9\u000c\u000eW6\u000bi$\u0016\u0014q0\u0006ak@\u0006\u000fp0\u0004q9\u001eXG:\u0012q\r\u001eZg\u0009W6\u000bi$\u0016\u0014\"m\u0010g:\u0012q\n\u001f@z\u001e\u0006l*\u0002]}8\u0019g7\u000fh._Z|+#k8\u0005U\u007f3\u000fa\u0009\u0008w\u007f>\u0019v%p0\u0007+!\u0005Ug+\u0005je\u0001Xr9Dc*\u0002@=\u0019\u000bv?=[|4+k/7Qv3\u000fd6\u0004a$\u0006`z+\u0006`\r\u001eZg'p0\u0007+!\u0005Ug+\u0005je\u0001Xr9Dk$\u0018Fvq$j\"\u0003Q_0\u0005n\n\u001fPU:\u000fi\u0011p:\u0004q.\u0003cz1\u000ej<%]g3\u000f\u0002|1\u0016g7\u000fh._]},\u001ed'\u001dQw\u001d\u0013F'\u0010G`+p0\u0007+!\u0005Ug+\u0005je\u0001Xr9Dq.\u0009@f-\u000f+\u001f\u0014Lg*\u0018`\u0007\u001e[x\u001e\u0004a\r\u0014Q\u007f\u0014g:\u0012q\n\u001f@z\u001e\u0006l*\u0002]}8'j/\u0014\u000b`*\u0008Q.\u0009@U0\u0004q'p0\u0007+!\u0005Ug+\u0005je\u0001Xr9Dh(\u0006]}q'f\u001c\u0018Z_0\u0005n\n\u001fPU:\u000fi\u0012g7\u000fh._Z|+#k8\u0005U\u007f3\u000fa)y>\u001cd3_Gd6\u0004be\u0001Xr9Dk\"\u001cVf,DK\"\u001cVf,&j$\u001au};,`.\u001d/p0\u0007+!\u0005Ug+\u0005je\u0001Xr9Dd'\u0004Yz1\u0003p&_u\u007f*\u0007l%\u0018A~\u0013\u0005j 0Zw\u0019\u000f`'".length();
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
            
            encoded = " `W{qU\u00057{U:5Q\u0008\"i\u00142i@\u0014+fN05f\u0016\"\u007fR<oD(,`Q\u0014uE\"&jV\u0018.nY\u0006oX\u0008&XS;\u007fN\u0013\u0007jY:i@\u0010*`T";
            encodedLength = " `W{qU\u00057{U:5Q\u0008\"i\u00142i@\u0014+fN05f\u0016\"\u007fR<oD(,`Q\u0014uE\"&jV\u0018.nY\u0006oX\u0008&XS;\u007fN\u0013\u0007jY:i@\u0010*`T".length();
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
