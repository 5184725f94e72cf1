package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.TexCoord2f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class ExtrudedShape extends PolygonShape {
    public static final int TYPE_CODE = 3419;
    public static final int SIDE_FRONT = 1;
    public static final int SIDE_BACK = 2;
    private float height = 0.0F;
    private List<Point3f> baseVertices;
    private List<Point3f> topVertices;
    private List<Point3d> basePoints;
    private List<Point3d> topPoints;
    private List<List<Point3f>> sideQuadVertices;
    private List<List<Point3d>> sideQuadPoints;
    private List<FrameSet> sidePlanes;
    private static final String[] STRINGS;

    // Decodes the encoded string table: length-prefixed segments, each char xor-ed with a rotating key
    static {
        String[] table = new String[152];
        int count = 0;
        String blob = "L]6=>CW:,q84dT&-vq9hJo-q4zl\u0018;&x}\u007fnJ<:=+|uL*61}mh\u0018,\"r.|'L'+=2lsT& xs\u0006o]&)u)0WJ*=n}\\t[.>x}mh\u0018<:r-9pQ;&r(m'[=+|)pi_o:u89tP.>xs\rq]=:x%Mhq\"/z8\u0008wW<'i4vi4WJ*=n}[f[$=m<zb\u0018;!=)xl]o,|>r'L'+=1xtLo8x/mb@o>q<zb\\a\rRV+!=<wc\u0018=+y2\nWJ&=p}mhW#LOQ!:'}mo]o8t8n'K'!j.9sP*nk8ksQ,+n}va\u0018<+q8zs]+nn5xw]<nr3u~\u0014o:r}rb]?nt)9dT*/os\u0001'\u000ct]#+~)|c}+)x4SM= =2w'L'+=3vuU.\"n}mh\u0018<+x}noQ,&=*x~\u0018;&x}\u007ff[*==1vhSa\u0001'\u0007o]&)u)$=OW#*=\u000eqn^;ni29l]*>=)qb\u0018!+j}|c_*n|)9f\u0018='z5m'Y!)q89sWo:u89kY<:3\u0010BV+nr;9a].:h/|t\u0016\u000cDL=\"6\u0007#'M!*r9KQ<:n}mo]o\"x3~sPcnj4}sPo/s99o]&)u)9h^o<x>mfV(;q<k'H='n0j)<SY$+n}mo]o&x4~oLo(o2t'Yo=x>vi\\o>t>r'W=n{/vj\u0018;&x}m~H**=+xkM*`\u000cBV+nr;9o]#>3\u000eHM;\"t3|'K'/m8j\u0007B\\&:t3~SF\u0018?<t.t'K;/s9j'W!nt)j'Z.=x}vrL#'s89fV+no4jbKo,d}psKo&x4~oLo/q2w`\u0018;&x}{fK*in}whJ\"/qs\"RV$ r*w']+'i}va\u0018;&x}mhHo8x/mn[*='}\u0009b@;<h.phV\rnU.)x\u0009vQ]=:x%$DT&-v}x`Y& =;vu\u0018*/~59aM=:u8k'N*<i8a)1CJ.)=<9t]#+~)|c\u0018**z89sWo#r+|'Q;n|1vi_o'i.9iW=#|17\u0004B\\&:,DP. z8j'L'+=5|n_':=?`'\\=/z:pi_o:u89sW?n{<zb\u0016+WJ*=n}]bT*:x}mh\u0018=+p2ob\u0018;&x}jbT*-i8}'N*<i8a)\u0001~+RK*ni5|'U 8x}~nB\"!=)v'U 8x}mo]o9u2ub\u0018<&|-|)\u000ctP.>xsihQ!:n+DT =x.9sP*nr(mkQ!+=<wc\u0018#'{)j'Q;ni29f\u0018?<t.t)$TP 9n}mo]o*t0|iK&!s.9nVo:u894|o8t8n)5SP*ny4tbV<'r39cQ<>q<`'K'!j.9k]!)i5j'Z*=t9|'L'+=8}`]<`\u0007CQ<>q<`8AQ;==<9u],:|3~k]o9u8w'L'+=2lsT& x}qfKo(r(k'J&)u)9fV(\"x.7)SQ?==.qhOo9u8w'L'+=0vrK*no8jsKo!s}x'L !qs\u0008DJ*/i4w`4FJ=!j}rbA<np2ob\u0018;&x}jbT*-i8}'K'/m89eAo!s89`J&*=.mbHa\u0004UW #7SP*nn8ub[;+y}obJ;+eq9b\\(+=2k'^.-x}pt\u0018+<|*w'P&)u1p`P;+ys2CJ.)=)qb\u0018;!m}\u007ff[*nh-9hJo*r*w'L n~5xi_*ni5|'P*'z5m)1SP*nk8ks]7ni<{k]o\"t.mt\u0018*/~59q]=:x%>t\u0018,!r/}nV.:x.7\u000ctP.>xsohT:#x\u0016BV;+og9aQ!'n59sP*n\u007f<jb\u0015b@;<h.phV\u001c+q8zs]+\u0008|>|;DL=\"6>un[$n|9}t\u0018;&x}joY?+=)v'L'+=.|k],:t2w'W=ni<rbKo'i}vrLa\u0001'\rt];\u001eo2ibJ;7'}\u0011tP.>xsjrJ)/~8Xu].\u001fBY,&=9kf_o-r(wsKo/n}vi]o-u<w`]a;OW#*=\u001emuTo:r}jiY?ni5|'V*9=+|uL*6=)v'L'+=3|fJ*=i}jdY!nm2piLa7SP*nm/vw]=:t8j'H. x19tP 9n}mo]o=u<ib\u001f<np8xtM=+y}ofT:+ns1SM= =2w'L'+=:kn\\o:r}jb]o:u89wT. x}va\u0018;&x}vrL#'s875CJ.9n}mo]o,|.|'W::q4wb\u0018  =<9wT. x}in[$+y}pi\u0018;&x}jdY!`+B@?!o)j'L'+=-knK\"n|.9f\u0018\"+n59pQ;&=4mt\u0018)/~8j)\u0011'P.==3v'H=!m8ksAo,QY#;x.9sP.:=<kb\u0018\"+|.lu]+n~<wiW;n\u007f89sA?+y}pi\u00166T]#+~)9f\u0018=!j}va\u0018;&x}obJ;+e}mfZ#+=)v'K*\"x>m'L'+=+|uL*63\rnU.)x\u0009vQ]=:x%\u0005WJ&=p4VM*=i4viKo)r}mh\u0018;&x}jrH?!o)9f\\+<x.j'Q!nU8uw\u0018qn\\?vrLa#EY,%n-xd]uni<rb\u0018-/~69sP*nq<js\u0018?!t3m7B@?!o)9pJ&:x.9sP*nn5xw]o/n}x'U*=u}1Hz\u0005g=*psPo'i.9aY,+ns1OQ+*x39tP.>x.9fJ*ns2m'\\=/j39fV+n~<wiW;n\u007f89wQ,%x97\u0006iW=#|13SP*ns(te]=nr;9wW& i.9dW: i.9sP*nr(mkQ!+:.9q]=:t>|t\u00161CJ.)=<9t]#+~)|c\u0018)/~89sWo#r+|'Q;n|1vi_o'i.9iW=#|17.K]!)i5j'Q!ni5|'\\*:|4u'T& x}xu]o's}tnT#'p8mu]<`\u0004\"\u0016\u007f(>DT&-v}pi\u0018;&x}*C\u00189'x*9sWo>q<zb\u0018;&x}\u007fnJ<:=+|uL*6=2\u007f'L'+=2lsT& xs\u0010K\u00187nJ}a'pofp00=\u0018'U]\"!k8j'N*<i4zbKof|)9k].=i}moJ*+=.mfAf`\u001fKW,%x99tP.>x.9dY! r)9e]o+y4mb\\a\nWJ >x/mn]<\u0017DL=\"6\u001e#'[ >d}mo]o8|1lbK/K]!)i5j'Y=+=.qhO!nt39sP*nm/vm],::.9k]!)i59rV&:3\u0006o]&)u)\u0008T]*n|1jh\u0012JW9's:9fV+ni(kiQ!)<CJ.)=<9sW?nr/9eW;:r09q]=:x%9sWo#r+|'L'/i}zhJ!+o}va\u0018;&x}{fK*`6SA?+=<9i]8nu8p`P;nt39sP*nm/vw]=:t8j'L nn8m'Q;nx%xdL#735QY#;x.9fJ*nt39j];<x.5'K>;|/|'U*:o8j'Y!*=>leQ,np8mu]<`\u0005WJ&=p\u0008wW<'i4vi\r`];\u001eo2ibJ;7'}ACJ.)=)qb\u0018-!i)vj\u0018)/~89sWo#r+|'L'+=?xt]tni5|'L >=.mfA<nj5|u]o'i}pt\u0016\rq]=:x%Mhq\"/z8>F\u0018=+~)xi_:\"|/9wJ&=p}rb]?==4mt\u0018='z5m'Y!)q8j'O''q89nLo'n}|cQ;+ys\"QW#;p8j'Y=+=.qhO!nt39dM-'~}tbL=+ns\u0004uW #\u000eBK,/m8#'[. ~8u\"CJ.)=<9t]#+~)|c\u00189+o)|\u007f\u0018;!=0vq]o'is\u000bsW?\u0018x/mn[*=\u0006iW=#|1\u000eBK,/m8#'[. ~8u\u0003'@o\u0009T]#+~)pi_\u001a/K*+=)qb\u0018'+q-9aW=ny8mfQ#=41TP 9n}qbQ(&iq9eY<+=<kbYcnn(kaY,+=<kbYo/s99qW#;p87\u0007J].=h/|FSP*nu8p`P;b=?xt]o/o8x+\u0018<;o;xd]o/o8x'Y!*=+vkM\"+=.qhOo's}mo]o>o2ibJ;'x.72B\\&:|?ub\u00189/q(|t\u0018,/s}{b\u0018;7m8}'Q!n|3}'Y?>q$9fLo!s>|)7CJ.)=<9tQ++=;xd]o:r}irK'ni5xs\u0018<'y89hM;9|/}t\u0018 <=4wpY=*ns\u0006o]&)u),SM= n}mo]o,|.|'K ni5xs\u0018&:n}whJ\"/q}ihQ!:n}lw\u0016\u001eDL=\"6\u00049jY$+n}mo]o-u<w`]o/z<pi\u0016*SA?+=8af[;nk<ur]<nt39sP*ni/xiK)!o09aQ*\"y.75RK*ni5|'J :|)|'J& z.9sWo:h/w'L'+=.qfH*no2li\\o/s}x\u007fQ<`\u0001\u007f\"DL=\"6\u00079sY$+n}{f[$ni5|'T.=i}zoY!)xs\u0003'@o\u0006TY9's:\u0001'6L]*>n}mo]o,|.|'W!ni5|'H#/s89h^o:u89aQ==i}moJ*+=-vnV;=3\u000ceY<+K8ksQ,+n!FJ*/n}xu]o=u2ni\u0018& =.hrY=+=0|sJ*=3;DT&-v}x'N*<i8a'W)ni5|'K*\"x>mb\\o=u<ib\u0018;!=.|k],:=)qfLo8x/mb@a\u000ct]#+~)|c}+)x\u0006DJ*/i8,JW9+n}obJ;'~8j+\u0018**z8j'Y!*=;xd]<n\u007f$9cJ.)z4w`\u0016\u0006iW=#|1\u000ctP.>xsqbQ(&i\u0006iW=#|14Q]=:t>|t\u0018.<x}ikY,+y}vi\u0018;&x}ikY!+=2\u007f'L'+=;puK;ni5kb]a\"C]#+i8#'J*#r+|'L'+=.|k],:x99q]=:x%\"PJ&:x.9sP*nk<ur]<nt3mh\u0018;&x}kbH <is\u0004\"\u0016\u007f(3F\u0018=+~)xi_#+=3|b\\<ni*v'[#'~6j=\u0018;9r}vwH =t)|'[ <s8kt\u0016\u0001:7DT&-v}x'^.-x}va\u0018;&x}jbT*-i8}'K'/m89sWo=x1|dLo:u<m'^.-xs\u0014A\nuno8wfU*ni5|'K'/m8+SP*nr(mkQ!+=4j'\\=/j39nVo:u89tP.>xzj'[ \"r(k)\u000ceY<+K8ksQ,+n\u0006o]&)u)5DT&-v}mo]o!h)unV*nt39sP*n.\u00199qQ*9=)v'K*\"x>m'L'+=.qfH*`2OW#*=\u000eqn^;nj4mo\u0018;&x}xuJ 9=6|~Ko(r/9s]!nz/pc\u0018<:x-j)8DT&-v}xi\u0018**z89h^o:u89t]#+~)|c\u0018<&|-|'L nn8ub[;ni5xs\u0018**z87\"TP.>x.9fJ*nn<ob\\o9t)q'L'+=-khR*-is\u0003rN\u0010-TP.>x.9jY++=4w'W#*x/9q]==t2wt\u0018 >x39fKo,x;vu]a$WJ*=n}\\t[.>x}mh\u0018,\"x<k'L'+=.|k],:t2w))TP 9n}mo]o8|1lbKo's}mo]o>o2ibJ;'x.9wY!+qs\u0018WJ*=n}_6\u0018)!o}mo]o#|3lfTa\u0015'[. s2m'K*:=-khH*<i$9)FVo!h)unV*nv8|wKo/i}ubY<:=)qu]*nk8ksQ,+ns-T]#+~)|c\u0018<&|-|t\u0018.<x}}uY8 =*psPo:u4zl]=nq4wbKa";
        int blobLength = blob.length();
        char segmentLength = '\u0004';
        int position = -1;
        boolean secondBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + segmentLength).toCharArray();
            int k = 0;
            do {
                int key;
                switch (k % 7) {
                    case 0:
                        key = 31;
                        break;
                    case 1:
                        key = 32;
                        break;
                    case 2:
                        key = 87;
                        break;
                    case 3:
                        key = 86;
                        break;
                    case 4:
                        key = 5;
                        break;
                    case 5:
                        key = 69;
                        break;
                    default:
                        key = 1;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (24 ^ key));
                k++;
            } while (k < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += segmentLength) < blobLength) {
                segmentLength = blob.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            secondBlob = true;
            blob = "U]#/i8}'L >t>j=\u0018\"+|.lu]+nn5xw]<b=9pj]!=t2w'\\&=m1x~\u0014o)t'thKa";
            blobLength = blob.length();
            segmentLength = ';';
            position = -1;
        }
        STRINGS = table;
    }

    @Override
    public boolean tracksArea() {
        return false;
    }

    @Override
    public boolean allowsHoles() {
        return false;
    }

    @Override
    public boolean allowsCurves() {
        return false;
    }

    @Override
    public boolean tracksComponents() {
        return false;
    }

    @Override
    public boolean hasVolume() {
        return true;
    }

    public float getScaledHeight(boolean asSceneUnit) {
        return this.height * (asSceneUnit ? 1.0F : getScale());
    }

    @Override
    public void rebuild(ImageSource image) {
        invalidate();
        recalcDimensions();
        markChanged(true);
    }

    public ExtrudedShape() {
        initDefaults();
    }

    public ExtrudedShape(Scene y, ExportContext g) {
        super(y, g);
        initDefaults();
    }

    private void initDefaults() {
        closedLoop = true;
        editable = true;
        supportsFaces = true;
        supportsEdges = true;
        planarOnly = false;
    }

    public void buildFromPoints(List<Point3f> basePoints, List<Outline> faces,
                                Vector3f upDir,
                                double height,
                                boolean markUnclosedAsSelection) {
        if (ObjectUtils.isEmpty(basePoints)) return;

        PolygonAnalyzer traversal =
                new PolygonAnalyzer(basePoints, false);
        List<Integer> order = traversal.getOrderedIndices();
        FrameSet basePlane = traversal.getPlane();
        if (ObjectUtils.isEmpty(order) || basePlane == null) return;

        List<Point3f> listRevPoints = new ArrayList<>();
        for (Integer index : order) {
            listRevPoints.add(basePoints.get(index));
        }
        Vector3f planeNormal = basePlane.getZAxis();
        Vector3f normal = upDir != null ? new Vector3f(upDir) : new Vector3f(planeNormal);
        if (height < 0.0)
            normal.negate();
        if (MathUtil.dot(planeNormal, normal) < 0.0F) {
            listRevPoints = Geo.reverse(listRevPoints, 0);
            if (!ObjectUtils.isEmpty(faces)) {
                List<Outline> listRevFaces = new ArrayList<>();
                for (Outline face : faces) {
                    List<Point3f> listRevFacePoints = Geo.reverse(face.getPoints(), 0);
                    listRevFaces.add(new Outline(listRevFacePoints));
                }
                faces = listRevFaces;
            }
        }
        super.setOutline(listRevPoints, faces);
        if (ShapeCheck.isRectangle(listRevPoints, Settings3.MIN_SIZE) && markUnclosedAsSelection) {
            rectangular = true;
        }

        this.height = (float) Math.max(Math.abs(height), Settings3.MIN_SIZE) / getScale();
    }

    @Override
    @Deprecated
    public boolean setFromText(String vertexText) {
        if (vertexText == null || "".equals(vertexText)) return true;

        Settings2 attrs = new Settings2(); attrs.parse(vertexText);
        boolean valid = true;
        if (attrs == null) return valid;

        float x = Float.NEGATIVE_INFINITY;
        float y = Float.NEGATIVE_INFINITY;
        float height = Float.NEGATIVE_INFINITY;
        for (Object item : attrs.entries()) {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            String lowerKey = key.toLowerCase();
            if (lowerKey.equals(STRINGS[113])) {
                x = Float.parseFloat(value);
            } else if (lowerKey.equals(STRINGS[32])) {
                y = Float.parseFloat(value);
            } else if (lowerKey.equals(STRINGS[138])) {
                height = Float.parseFloat(value);
            } else {
                valid = false;
            }
        }
        if (x != Float.NEGATIVE_INFINITY && y != Float.NEGATIVE_INFINITY
                && height != Float.NEGATIVE_INFINITY) {
            super.setSize(Math.max(Math.abs(x), Settings3.MIN_SIZE) / getScale(),
                    Math.max(Math.abs(y), Settings3.MIN_SIZE) / getScale());
            this.height = (float) Math.max(Math.abs(height), Settings3.MIN_SIZE) / getScale();
        }
        return valid;
    }

    private List<Point3f> getSideQuad(int index, boolean asSceneUnit) {
        List<Point3f> baseVertices = this.baseVertices;
        List<Point3f> topVertices =
                this.topVertices;
        if (baseVertices == null || index >= baseVertices.size()) return null;
        if (topVertices == null || index >= topVertices.size()) return null;

        int size = baseVertices.size();
        List<Integer> indices = reverseIndices(size);

        List<Point3f> result = new ArrayList<>();

        result.add(topVertices.get(indices.get(index)));
        result.add(baseVertices.get(indices.get(index)));
        result.add(baseVertices.get(indices.get((index + 1) % size)));
        result.add(topVertices.get(indices.get((index + 1) % size)));
        if (!asSceneUnit) {
            Matrix4f vexToImg = getImageTransform();
            // transform copies so the stored vertices stay untouched
            for (int k = 0; k < result.size(); k++) {
                Point3f vex = new Point3f(result.get(k));
                vexToImg.transform(vex);
                result.set(k, vex);
            }
        }

        return result;
    }

    private double getSideArea(int index, boolean asSceneUnit) {
        if (baseRegion == null) return 0.0;

        List<Integer> indices = reverseIndices(baseVertices.size());
        return baseRegion.edgeLength(indices.get(index)) * (asSceneUnit ? 1.0F : getScale());
    }

    private FrameSet getSidePlane(int index) {
        if (sidePlanes == null) return null;

        List<Integer> indices = reverseIndices(baseVertices.size());
        return sidePlanes.get(indices.get(index));
    }

    private static List<Integer> reverseIndices(int size) {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            indices.add(size - 1 - i);
        }
        return indices;
    }

    @Override
    public AccessMode getPropertyState(Binding2 propKey, Object context) {
        ExtrusionProperty value = propKey.as(ExtrusionProperty.class);
        if (value != null) {
            switch (value) {
                case AREA:
                case AREAUV:
                case VOLUME:
                    return AccessMode.READ_ONLY;
                default:
                    return isLocked() ? AccessMode.READ_ONLY :
                            AccessMode.ENABLED;
            }
        } else return super.getPropertyState(propKey, context);
    }

    @Override
    public Stream<Binding2> getAllProperties() {
        return Stream.concat(super.getAllProperties(), Stream.of(ExtrusionProperty.values()));
    }

    @Override
    public Object getProperty(Binding2 propKey) {
        ExtrusionProperty value = propKey.as(ExtrusionProperty.class);
        if (value == null) return super.getProperty(propKey);
        switch (value) {
            case HEIGHT:
                return new Quantity<>(LengthUnit.METRE, height);
            case AREA:
                return new Quantity<>(AreaUnit.METRE2, getSurfaceArea());
            case AREAUV:
                return new Quantity<>(AreaUnit.METRE2, getBaseArea());
            case VOLUME:
                return new Quantity<>(VolumeUnit.METRE3, getVolume());
            case TOP_VERTEX_TABLE:
                Matrix4f vexToImg = getImageTransform();
                List<Point3f> vertices = new ArrayList<>();
                for (Point3f vex : topVertices) {
                    Point3f copy = vex != null ? new Point3f(vex) : null;
                    if (copy != null && vexToImg != null) {
                        vexToImg.transform(copy);
                    }
                    vertices.add(copy);
                }
                FullListState fullListState = new FullListState<>(vertices, getSelectedTopIndex());
                return new ListEdit(ListEditKind.FULL_LIST, fullListState);
            default:
                Log.logger.error(STRINGS[89] + getClass().getSimpleName()
                        + STRINGS[60] + propKey);
                return null;
        }
    }

    @Override
    public boolean setProperty(Binding2 propKey, Object value, boolean history) {
        ExtrusionProperty kind = propKey.as(ExtrusionProperty.class);
        if (kind == null) return super.setProperty(propKey, value, history);
        Object oldValue = getProperty(propKey);
        switch (kind) {
            case HEIGHT:
                if (value instanceof Quantity length) {
                    if (length.isValidFor(Dimension2.LENGTH)) {
                        double doubleValue = length.to(LengthUnit.METRE).getValue();
                        setHeight(doubleValue, history);
                    } else return false;
                } else return false;
                break;
            case AREA:
            case AREAUV:
            case VOLUME:
                return false;
            case TOP_VERTEX_TABLE:
                if (!applyEditedValue(value)) return false;
                break;
            default:
                Log.logger.error(STRINGS[52] + getClass().getSimpleName()
                        + STRINGS[148] + propKey);
                return false;
        }
        firePropertyChange(propKey, oldValue, true, history, history);
        return true;
    }

    private boolean applyEditedValue(Object value) {
        if (value instanceof FullListState fullListState) {
            List<Point3f> topVertices = new ArrayList<>();
            for (Object item : fullListState) {
                Point3f vex = (Point3f) item;
                topVertices.add(basePlane != null
                        ? MathUtil.offset(vex, basePlane.getZAxis(), -this.height)
                        : new Point3f(vex));
            }
            buildFromPoints(topVertices, null, null, height, true);
        } else {
            if (!(value instanceof ListEdit context)) return false;
            if (context.getKind() == ListEditKind.SELECT_INDEX) {
                selectVertex(toVertexIndex(context.getIndex()) + baseVertices.size(), true);
            } else {
                Log.logger.error(STRINGS[24]
                        + context.getKind());
            }
        }
        if (tracksComponents())
            updateProperty(ShapeProperty.COMPONENTS, null);
        if (tracksArea())
            updateProperty(ShapeProperty.AREA, null);
        return true;
    }

    @Override
    public void recalcDimensions() {
        super.updateBase(false);
        if (height <= 0.0F)
            height = (float) Math.max(Math.abs(height), Settings3.MIN_SIZE / getScale());

        baseVertices = vertexTable.getPoints(STRINGS[88], null);
        if (baseVertices == null || baseVertices.size() < 3) return;

        Matrix4f vexToImg = getImageTransform();
        topVertices = new ArrayList<>();
        Point3f vex = new Point3f();
        for (Point3f ori : baseVertices) {
            localBounds.addPoint((Tuple3f) ori);
            vex.set(ori);
            if (vexToImg != null)
                vexToImg.transform(vex);
            sceneBounds.addPoint((Tuple3f) vex);

            Point3f top = basePlane != null
                    ? MathUtil.offset(ori, basePlane.getZAxis(), height)
                    : new Point3f(ori);
            topVertices.add(top);
            localBounds.addPoint((Tuple3f) top);
            vex.set(top);
            if (vexToImg != null)
                vexToImg.transform(vex);
            sceneBounds.addPoint((Tuple3f) vex);
        }
        Matrix4f[] temp = computeFrames(vexToImg, localBounds);
        if (temp != null) {
            localFrame = temp[0];
            placement = temp[1];
            inversePlacement = temp[2];
        }

        Matrix4d imgToScene = getImageToScene();
        basePoints = toScenePoints(baseVertices, imgToScene);
        topPoints = toScenePoints(topVertices, imgToScene);

        int size = baseVertices.size();
        sideQuadVertices = new ArrayList<>(size);
        sideQuadPoints = new ArrayList<>(size);
        sidePlanes = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            List<Point3f> quad = getSideQuad(i, true);
            sideQuadVertices.add(quad);
            List<Point3d> pointQuad = new ArrayList<>();
            for (Point3f v : quad) {
                Point3d vex3 = new Point3d(v);
                if (imgToScene != null)
                    imgToScene.transform(vex3);
                pointQuad.add(vex3);
            }
            sideQuadPoints.add(pointQuad);

            Vector3f upVector = MathUtil.direction(quad.get(2), quad.get(1));
            if (upVector == null) {
                sidePlanes.add(null);
                continue;
            }
            Vector3f imgNormal = basePlane.getZAxis();
            FrameSet sidePlane = new FrameSet();
            sidePlane.setOrigin((Tuple3f) MathUtil.midpoint(quad.get(0), quad.get(2)));
            sidePlane.setAxes(new Vector3d(upVector), new Vector3d(imgNormal), false, false);
            sidePlanes.add(sidePlane);
        }

        updateBounds();
    }

    @Override
    public BranchGroup createBranchGroup(Appearance3 params) {
        if (params == null) return null;
        setNeedsRender(false);
        DimensionDrawer settings = DimensionDrawer.getInstance();
        TransformMode layer = settings.mode;

        boolean isSelected = isSelected(), isFocused = getHighlight();
        PickedFeature feature = null;
        if (isSelected) {
            if (settings == null || settings.isTransforming()
                    || layer == TransformMode.DEFAULT) {
                feature = getPickedFeature();
            }
        }

        BranchGroup bg = new BranchGroup();
        List<Point3f> baseVertices = this.baseVertices, topVertices =
                this.topVertices;
        int size = baseVertices.size();
        String nodeType = getRenderTag(params.getViewName());
        for (int i = 0; i < size; i++) {
            Point3f p = baseVertices.get(i), p2 = topVertices.get(i);
            String branchType =
                    (feature == null || feature.kind != FeatureKind.EDGE ? "" :
                            feature.index == -1 ? "" :
                                    i == feature.index ? STRINGS[122] :
                                            "");
            Shape3D line =
                    LineDrawer.createLine(p.x, p.y, p.z, p2.x, p2.y, p2.z, getFillColor(),
                            branchType, isPickable(),
                            0.0F, true, params, isSelected, isFocused,
                            nodeType);
            if (line != null)
                bg.addChild(line);
            p = baseVertices.get(i);
            p2 = baseVertices.get((i + 1) % size);
            branchType =
                    (feature == null || feature.kind != FeatureKind.EDGE ? "" :
                            feature.index == -1 ? "" :
                                    i + size == feature.index ? STRINGS[11] :
                                            "");
            line =
                    LineDrawer.createLine(p.x, p.y, p.z, p2.x, p2.y, p2.z, getFillColor(),
                            branchType, isPickable(),
                            0.0F, true, params, isSelected, isFocused,
                            nodeType);
            if (line != null)
                bg.addChild(line);

            p = topVertices.get(i);
            p2 =
                    topVertices.get((i + 1) % size);
            branchType =
                    (feature == null || feature.kind != FeatureKind.EDGE ? "" :
                            feature.index == -1 ? "" :
                                    i + 2 * size == feature.index ? STRINGS[11] :
                                            "");
            line =
                    LineDrawer.createLine(p.x, p.y, p.z, p2.x, p2.y, p2.z, getFillColor(),
                            branchType, isPickable(),
                            0.0F, true, params, isSelected, isFocused,
                            nodeType);
            if (line != null)
                bg.addChild(line);
        }

        String appType = STRINGS[25];
        List<Integer> deltaTriangles = new ArrayList<>();
        List<Integer> deltaSideTriangles = new ArrayList<>();
        int count = baseVertices.size();
        int selectedIndex =
                (feature == null || feature.kind != FeatureKind.FACE ? -1 :
                        feature.index);
        // only a selected bottom or top face is split into its own shape
        boolean splitSelected =
                selectedIndex != -1 && (selectedIndex == 0 || selectedIndex == count + 1);
        if (splitSelected) {
            for (int i = 0; i < 2 + count; i++) {
                if (i != selectedIndex) {
                    deltaTriangles.add(i);
                } else deltaSideTriangles.add(i);
            }
        } else {
            deltaTriangles = null;
            deltaSideTriangles = null;
        }
        Appearance appearance = SideBox.sideAppearance(getFillColor());
        Shape3D shape = new Shape3D();
        GeometryBuilder.setGeometries(shape, buildGeometries(deltaTriangles));
        shape.setCapability(12);
        shape.setCapability(15);
        shape.setUserData(this);
        shape.setPickable(isPickable());
        shape.setAppearance(appearance);
        bg.addChild(shape);

        if (!ObjectUtils.isEmpty(deltaSideTriangles)) {
            appType =
                    STRINGS[49];
            appearance = SideBox.sideAppearance(getFillColor());
            shape = new Shape3D();
            GeometryBuilder.setGeometries(shape, buildGeometries(deltaSideTriangles));
            shape.setCapability(12);
            shape.setCapability(15);
            shape.setUserData(this);
            shape.setPickable(isPickable());
            shape.setAppearance(appearance);
            bg.addChild(shape);
        }

        Matrix4f vexToImg = getImageTransform();
        Matrix4f imgToVex = new Matrix4f(vexToImg);
        imgToVex.invert();
        DimensionDrawer.drawMeasurement(bg, params, isSelected, isFocused,
                nodeType, getFillColor(), imgToVex,
                null);
        return bg;
    }

    @Override
    public Object getGeometryObject() {
        return buildGeometries(null);
    }

    private List<Geometry> buildGeometries(List<Integer> exceptTriangles) {
        return GeometryBuilder.buildExtrusion(getFaceVertices(0, true),
                getOutlinePaths(true), getScaledHeight(true),
                exceptTriangles);
    }

    @Override
    public List<String> getTitles() {
        List<String> result = super.getTitles();
        result.add(STRINGS[14] + this.height);
        return result;
    }

    @Override
    public void onLoaded(List<String> lines, Context5 context) {
        super.onLoaded(lines, context);
        for (String str : lines) {
            String[] tmp = str.split(STRINGS[133]);
            String key = tmp[0];
            String attrValue = tmp.length == 2 ? tmp[1] : "";
            if (key.equals(STRINGS[81])) {
                this.height =
                        Float.parseFloat(attrValue.trim());
            }
        }
        invalidate();
        recalcDimensions();
    }

    @Override
    public String getTypeName() {
        // a part of the project: the part type its part list files it under
        if (super.getTypeName() != null) {
            return super.getTypeName();
        }
        if (getAttribute(STRINGS[94]) != null) {
            return STRINGS[43];
        }
        return STRINGS[64];
    }

    @Override
    public String getDisplayName() {
        return getTypeName();
    }

    @Override
    @Nullable
    public String getLabel() {
        return describe(getTypeId());
    }

    @Override
    public double distanceTo(double x, double y, double z) {
        if (this.height == 0.0F)
            return super.distanceTo(x, y, z);
        if (basePlane == null) return Double.POSITIVE_INFINITY;

        if (baseRegion == null) return Double.POSITIVE_INFINITY;

        Matrix4f vexToImg = getInverseTransform();
        double px = Angles.transformX(x, y, z, 1.0,
                vexToImg);
        double py =
                Angles.transformY(x, y, z, 1.0, vexToImg);
        double pz =
                Angles.transformZ(x, y, z, 1.0, vexToImg);
        double normalHeight = Math.abs(height);
        double h = basePlane.signedDistance(px, py, pz);
        double h2 = baseRegion.distance(px, py, pz);
        double h3 = 0.0;
        if (h < 0.0 || h > normalHeight) {
            Point3f anchorVex = (h > normalHeight ? topVertices :
                    baseVertices).get(0);
            Vector3f refNormal = basePlane.getZAxis();
            h3 = MathUtil.planeDistance(px, py, pz,
                    anchorVex.x, anchorVex.y, anchorVex.z, refNormal.x,
                    refNormal.y, refNormal.z);
        }
        return Math.sqrt(h2 * h2 + h3 * h3) * getScale();
    }

    @Override
    public HitResult findClosestHit(Point3d loc, Vector3d dir) {
        List<Pair<Integer, HitResult>> hits = collectHits(loc, dir, true);
        if (ObjectUtils.isEmpty(hits)) return null;

        HitResult result = null;
        double minDist = Double.POSITIVE_INFINITY;
        for (Pair<Integer, HitResult> entry : hits) {
            HitResult hitInfo = entry.getValue();
            if (hitInfo == null) continue;

            double dist = MathUtil.distance(hitInfo.getPoint(), loc);
            if (dist < minDist) {
                minDist = dist;
                result = hitInfo;
            }
        }

        if (result == null) return null;

        result.setColor(getFillColor() != null ? getFillColor().getRGB() : 0);
        return result;
    }

    private List<Pair<Integer, HitResult>> collectHits(Point3d loc,
                                                       Vector3d dir, boolean toAppSpace) {
        if (!isVisible()) return null;

        if (!editable || baseVertices == null || topVertices == null) return null;

        int size = baseVertices.size();
        Matrix4f vexToImg = getInverseTransform();
        double px = Angles.transformX(loc.x, loc.y, loc.z, 1.0,
                vexToImg);
        double py = Angles.transformY(loc.x, loc.y, loc.z, 1.0,
                vexToImg);
        double pz = Angles.transformZ(loc.x, loc.y, loc.z, 1.0,
                vexToImg);
        double vx = Angles.transformX(dir.x, dir.y, dir.z, 0.0,
                vexToImg);
        double vy = Angles.transformY(dir.x, dir.y, dir.z, 0.0,
                vexToImg);
        double vz = Angles.transformZ(dir.x, dir.y, dir.z, 0.0,
                vexToImg);
        Point3d testPoint = new Point3d(px, py, pz);
        Vector3d testDir = new Vector3d(vx, vy, vz);

        List<Pair<Integer, HitResult>> hits =
                new ArrayList<>();

        HitResult baseHit = baseRegion.intersect(testPoint, testDir, false,
                Double.POSITIVE_INFINITY);
        if (baseHit != null) {
            Vector3f refNormal = baseHit.getNormal();
            if (refNormal != null
                    && MathUtil.dot(dir, refNormal) > 0.0) {
                refNormal.negate();
                baseHit.setNormalCode(NormalCodec.encode(refNormal.x, refNormal.y,
                        refNormal.z, 10));
                baseHit.setTransform(getImageTransform());

                hits.add(new Pair<>(0, baseHit));
            }
        }

        for (int i = 0; i < size; i++) {
            double sideArea = getSideArea(i, true);
            FrameSet plane = getSidePlane(i);
            if (plane != null) {
                HitResult hit = plane.intersect(testPoint, testDir,
                        toAppSpace, sideArea, height);
                if (hit != null) {
                    hit.setTransform(getImageTransform());

                    hits.add(new Pair<>(1 + i, hit));
                }
            }
        }

        Point3d topPoint = MathUtil.offset(testPoint,
                basePlane.getZAxis(), -height);
        HitResult topHit = baseRegion.intersect(topPoint, testDir,
                toAppSpace, Double.POSITIVE_INFINITY);
        if (topHit != null) {
            topHit.setPoint(MathUtil.offset(topHit.getPoint(), basePlane.getZAxis(),
                    height));
            topHit.setTransform(getImageTransform());

            hits.add(new Pair<>(size + 1, topHit));
        }
        return hits;
    }

    @Override
    public boolean isInside(BoundingBox bounds) {
        if (this.height == 0.0F) {
            return super.isInside(bounds);
        }
        if (basePlane == null) return false;

        if (baseRegion == null) return false;

        if (sceneBounds == null || !BoundingBox.isValid(sceneBounds))
            return false;

        return sceneBounds.isInside(bounds);
    }

    @Override
    public boolean containsPoint(double x, double y, double z) {
        if (this.height == 0.0F) {
            return super.containsPoint(x, y, z);
        }
        if (basePlane == null) return false;

        if (baseRegion == null) return false;

        double normalHeight = Math.abs(height);
        Matrix4f vexToImg = getInverseTransform();
        double px = Angles.transformX(x, y, z, 1.0,
                vexToImg);
        double py = Angles.transformY(x, y, z, 1.0,
                vexToImg);
        double pz = Angles.transformZ(x, y, z, 1.0,
                vexToImg);
        double h = basePlane.signedDistance(px, py, pz);
        if (h < 0.0 || h > normalHeight) return false;

        return baseRegion.contains(px, py, pz);
    }

    public void setHeight(double newHeight, boolean addHistory) {
        if (getVertexCount() < 3)
            return;

        Quantity length000 =
                new Quantity<>(LengthUnit.METRE, this.height);
        Quantity area =
                new Quantity<>(LengthUnit.METRE, getSurfaceArea());
        Quantity area2 =
                new Quantity<>(LengthUnit.METRE, getBaseArea());
        Quantity volume = new Quantity<>(LengthUnit.METRE,
                getVolume());

        this.height = (float) Math.max(Math.abs(newHeight), Settings3.MIN_SIZE) / getScale();
        updateProperty(ExtrusionProperty.AREA, area);
        updateProperty(ExtrusionProperty.AREAUV, area2);
        updateProperty(ExtrusionProperty.VOLUME, volume);

        firePropertyChange(ExtrusionProperty.HEIGHT, length000, true, addHistory,
                addHistory);
    }

    public double getVolume() {
        return computeVolume();
    }

    @Override
    public double computeVolume() {
        return getScale() * Math.abs(height) * getBaseArea();
    }

    @Override
    public double getSurfaceArea() {
        return computeSurfaceArea();
    }

    @Override
    public double computeSurfaceArea() {
        if (height == 0.0F || baseVertices == null)
            return super.computeSurfaceArea();

        double area = 2.0 * getBaseArea();
        double sideHeight = getScale() * Math.abs(height);
        int count = baseVertices.size();
        for (int i = 0; i < count; i++) {
            area += sideHeight * (getScale() * MathUtil.distance(baseVertices.get(i),
                    baseVertices.get((i + 1) % count)));
        }
        return area;
    }

    public double getBaseArea() {
        return super.computeSurfaceArea();
    }

    @Override
    public boolean intersects(SelectionVolume spatialIndex) {
        if (height == 0.0F)
            return super.intersects(spatialIndex);

        if (spatialIndex.containsAny(basePoints, true)) return true;

        if (spatialIndex.containsAny(topPoints, true)) return true;

        for (int i = 0; i < basePoints.size(); i++) {
            if (spatialIndex.crosses(basePoints.get(i), topPoints.get(i)))
                return true;
        }

        return false;
    }

    @Override
    public Map<Binding2, String> getPropertyLabels() {
        Map<Binding2, String> labels = super.getPropertyLabels();
        labels.put(ShapeProperty.NUM_POINTS,
                Messages.get(STRINGS[34], new Object[0]));
        labels.put(ExtrusionProperty.HEIGHT,
                Messages.get(STRINGS[126], new Object[0]));
        labels.put(ExtrusionProperty.AREAUV,
                Messages.get(STRINGS[53], new Object[0]));
        labels.put(ExtrusionProperty.VOLUME,
                Messages.get(STRINGS[47], new Object[0]));
        return labels;
    }

    @Override
    public Map<Binding2, String> collectValues() {
        Map<Binding2, String> values = super.collectValues();
        putValue(ShapeProperty.NUM_POINTS,
                getVertexCount(), values);
        putValue(ExtrusionProperty.HEIGHT,
                getScaledHeight(false), values);
        putValue(ExtrusionProperty.AREAUV,
                getSurfaceArea(), values);
        putValue(ExtrusionProperty.VOLUME, getVolume(), values);
        return values;
    }

    @Override
    public int getEdgeCount() {
        return 2 * getVertexCount();
    }

    @Override
    public int getTriangleCount() {
        return 2 * (getVertexCount() - 2) + 2 * getVertexCount();
    }

    @Override
    public int getPointCount() {
        return 2 * getVertexCount();
    }

    @Override
    public int getIndexCount() {
        return 2 * (getVertexCount() - 2) + 2 * getVertexCount();
    }

    @Override
    public int getTypeId() {
        return TYPE_CODE;
    }

    @Override
    public int toVertexIndex(int index) {
        return index;
    }

    @Override
    public int toEdgeIndex(int index) {
        return index;
    }

    @Override
    public int getActiveIndex() {
        return super.getActiveIndex();
    }

    public int getSelectedTopIndex() {
        int vexCount = baseVertices.size();
        int selectedIndex = getActiveIndex();
        if (selectedIndex < vexCount) return -1;

        return selectedIndex - vexCount;
    }

    @Override
    public int findNearestIndex(int x, int y, Appearance3 params, Point3d loc, double
            sceneMinLen) {
        Matrix4d imgToScene =
                getImageToScene();
        List<Point3d> basePoints = toScenePoints(baseVertices, imgToScene),
                topPoints = toScenePoints(topVertices, imgToScene);
        if (basePoints == null || topPoints == null) return -1;

        int size = basePoints.size();
        if (size == 0) return -1;

        int index = PickUtil.nearestIndex(x, y, basePoints, null,
                params, sceneMinLen);
        if (index != -1)
            return index;
        index = PickUtil.nearestIndex(x, y, topPoints, null,
                params, sceneMinLen);
        if (index != -1)
            return size + index;

        return -1;
    }

    @Override
    public Point3f getVertex(int index, boolean asImgUnit) {
        if (this.baseVertices == null || this.baseVertices == null) return null;

        int size = this.baseVertices.size();
        if (size == 0) return null;

        Point3f dstPoint = new Point3f();
        if (index < size) {
            dstPoint.set(this.baseVertices.get(index));
        } else dstPoint.set(topVertices.get(index - size));
        if (!asImgUnit) {
            getImageTransform().transform(dstPoint);
        }
        return dstPoint;
    }

    @Override
    public int pickEdge(int x, int y, Appearance3 params, Point3d loc, double
            sceneMinLen) {
        return -1;
    }

    @Override
    public int pickNearest(int x, int y, Appearance3 params, Point3d loc, double
            sceneMinLen) {
        ProjectionBounds ray =
                new ProjectionBounds(params, new Point2d(x, y), new Point2d(x, y),
                        getExportContext());
        Point3d srcLoc = ray.from;

        List<Pair<Integer, HitResult>> hits =
                collectHits(srcLoc, ray.direction, true);
        if (ObjectUtils.isEmpty(hits)) return -1;

        double minDist = Double.POSITIVE_INFINITY;
        int bestEdgeIndex = -1;
        for (Pair<Integer, HitResult> entry : hits) {
            int sideIndex = entry.getKey();
            // only bottom and top faces count
            if (sideIndex != 0
                    && sideIndex != getVertexCount() + 1) continue;

            HitResult hitInfo = entry.getValue();
            if (hitInfo == null) continue;

            double dist = MathUtil.distance(srcLoc,
                    hitInfo.getScenePoint());
            if (dist < minDist) {
                minDist = dist;
                bestEdgeIndex = sideIndex;
            }
        }
        return bestEdgeIndex;
    }

    @Override
    public boolean applyDrag(DimensionDrawer dimensionEditConfig,
                                Appearance3 params, MeasureLabel pickHit,
                                int screenX, int screenY, Point3d loc, boolean deep, ImageReader2 parentNode) {
        FullListState oldValue = snapshotVertices(false);
        PickedFeature feature = getPickedFeature();
        if (feature == null || feature.kind != FeatureKind.VERTEX
                || feature.space != FeatureSpace.SCENE
                || feature.index == -1)
            return false;

        int vertexIndex = feature.index;
        TransformMode layer = dimensionEditConfig.mode;
        EditSession.getInstance().begin(layer, null, this,
                dimensionEditConfig.getUserData());
        Settings2 appData = EditSession.getInstance().getVertexData();
        ProjectionBounds ray =
                new ProjectionBounds(params, new Point2d(screenX, screenY),
                        new Point2d(pickHit.x, pickHit.y), getExportContext());
        boolean result = moveEdge(vertexIndex, appData, ray.from,
                ray.direction, ray.referenceDirection);
        if (result) {
            onVerticesChanged(oldValue);
        }
        return result;
    }

    @Override
    protected void onVerticesChanged(FullListState<Point3f> oldValue) {
        super.onVerticesChanged(oldValue);
        updateProperty(ExtrusionProperty.AREA, null);
        updateProperty(ExtrusionProperty.AREAUV, null);
        updateProperty(ExtrusionProperty.VOLUME, null);
    }

    @Override
    public boolean onFacePick(DimensionDrawer dimensionEditConfig,
                              Appearance3 params, MeasureLabel pickHit,
                              int screenX, int screenY, Point3d loc, boolean deep, SceneNode parentNode) {
        FullListState oldValue = snapshotVertices(false);
        PickedFeature feature = getPickedFeature();
        if (feature == null || feature.kind != FeatureKind.FACE
                || feature.space != FeatureSpace.SCENE
                || feature.index == -1)
            return false;

        int sideIndex = feature.index;
        if (sideIndex == -1) return false;

        if (sideIndex != 0 && sideIndex != getVertexCount()
                + 1)
            return false;

        TransformMode layer = dimensionEditConfig.mode;
        EditSession.getInstance().begin(layer, null, this,
                dimensionEditConfig.getUserData());
        Settings2 appData = EditSession.getInstance().getFaceData();
        ProjectionBounds ray =
                new ProjectionBounds(params, new Point2d(screenX, screenY),
                        new Point2d(pickHit.x, pickHit.y), getExportContext());
        boolean result = moveVertexByDrag(sideIndex, appData, ray.from,
                ray.direction, ray.referenceDirection);

        if (result) {
            onVerticesChanged(oldValue);
        }
        return result;
    }

    private boolean moveEdge(int edgeIndex, Settings2 data, Point3d loc,
                             Vector3d centerDir, Vector3d dir) {
        if (edgeIndex == -1 || data == null) return false;

        if (this.baseVertices == null) return false;

        return moveVertexOnEdge(edgeIndex % this.baseVertices.size(), data, loc, centerDir,
                dir);
    }

    @Override
    public void removeVertex(DimensionDrawer dimensionEditConfig, int
            v2, boolean safeMode) {
        if (rectangular || isLocked() || baseVertices == null) return;

        int size = baseVertices.size();
        if (size <= 3) return;

        FullListState oldValue = snapshotVertices(false);
        int index = v2 % size;
        List<Point3f> newBasePoints = new ArrayList<>();
        newBasePoints.addAll(baseVertices);
        newBasePoints.remove(index);
        buildFromPoints(newBasePoints, getOutlinePaths(true),
                null,
                height, true);

        firePropertyChange(ShapeProperty.VERTEX_TABLE, oldValue, true, false, false);
    }

    @Override
    public void removeVertexSafe(DimensionDrawer dimensionEditConfig,
                                 int u, boolean safeMode) {
        if (rectangular || isLocked() || baseVertices == null) return;

        int size = baseVertices.size();
        if (size <= 3) return;

        if (u < size) {
            removeVertex(dimensionEditConfig, u, safeMode);
        }
    }

    private boolean moveVertexOnEdge(int edgeIndex, Settings2 data,
                                     Point3d startPoint,
                                     Vector3d centerDir, Vector3d dir2) {
        if (edgeIndex == -1 || data == null || dir2 == null || centerDir ==
                null || startPoint == null) return false;

        List<Point3f> basePoints =
                (List<Point3f>) data.get(STRINGS[119]);
        if (basePoints == null) return false;

        int size = basePoints.size();
        if (!editable || basePoints.size() < 3) return false;

        Vector3d refNormal = (Vector3d) data.get(STRINGS[125]);
        if (refNormal == null) return false;

        Vector3f normal = new Vector3f(refNormal);
        Matrix4f imgToVex =
                (Matrix4f) data.get(STRINGS[26]);
        if (imgToVex == null) return false;

        Matrix4f vexToImg =
                (Matrix4f) data.get(STRINGS[4]);
        if (vexToImg == null) return false;

        Point3f startPoint2 = new Point3f(startPoint);
        vexToImg.transform(startPoint2);
        Vector3f dir = new Vector3f(centerDir);
        vexToImg.transform(dir);
        Vector3f dir2_2 = new Vector3f(dir2);
        vexToImg.transform(dir2_2);

        if (edgeIndex < size) {
            Point3f anchor = basePoints.get(edgeIndex);
            Vector3f edgeDir = new Vector3f(normal);
            Point3f t2 = MathUtil.intersectPlane(startPoint2, dir2_2,
                    anchor, edgeDir, false);
            Point3f t1 = MathUtil.alignAlongAxis(t2, edgeDir, startPoint2, dir);
            if (t2 == null || t1 == null) return false;

            Settings2 subData =
                    Curve.adjustEdge(basePoints, edgeIndex,
                            new Point3d(t1), rectangular, editable,
                            edgeDir, null);
            if (subData == null) return false;

            List<Point3f> newVertices = new ArrayList<>();
            newVertices.addAll(basePoints);

            for (Object item : subData.entries()) {
                Map.Entry entry = (Map.Entry) item;
                int index = (Integer) entry.getKey();
                Point3f startPoint3 = (Point3f) entry.getValue();
                if (startPoint3 == null || index == -1) continue;

                newVertices.set(index, startPoint3);
            }

            Vector3d oldNormal = Geo.normal(basePoints);
            Vector3d newNormal = Geo.normal(newVertices);
            if (oldNormal == null || newNormal == null)
                return false;
            if (MathUtil.dot(oldNormal, newNormal) <= 0.0)
                return false;

            Point3f newPt = new Point3f(t1);
            imgToVex.transform(newPt);
            vertexTable.moveVertex(edgeIndex, new Point3d(newPt),
                    getImageTransform(), getInverseTransform(), isLocked(), rectangular, editable,
                    basePlane);
            return true;
        }

        int startIndex0 = edgeIndex % size, startIndex1 =
                (startIndex0 + 1) % size;
        Point3f startPoint3 = basePoints.get(startIndex0),
                startPoint4 = basePoints.get(startIndex1);
        Vector3f edgeDir = MathUtil.cross(normal, MathUtil.direction(startPoint3,
                startPoint4));
        Point3f t1 =
                MathUtil.alignAlongAxis(startPoint3, edgeDir, startPoint2, dir2_2);
        double d =
                MathUtil.dot(MathUtil.subtract(t1, MathUtil.intersectPlane(startPoint2, dir, t1, edgeDir,
                        false)), edgeDir);
        vertexTable.setValue(startIndex0, STRINGS[69], null,
                null, null);
        Point3f p3 = MathUtil.offset(startPoint3, edgeDir, d);
        vertexTable.setValue(startIndex0,
                STRINGS[5], p3, null, null);
        vertexTable.setValue(startIndex1, STRINGS[127], null,
                null, null);
        Point3f p4 = MathUtil.offset(startPoint4, edgeDir, d);
        vertexTable.setValue(startIndex1,
                STRINGS[88], p4, null, null);

        invalidate();
        return true;
    }

    private boolean moveVertexByDrag(int vertexIndex, Settings2 data,
                                     Point3d loc,
                                     Vector3d dir,
                                     Vector3d dir2) {
        if (vertexIndex == -1 || data == null) return false;
        List<Point3f> basePoints = (List<Point3f>) data.get(STRINGS[137]);
        if (basePoints == null || !editable
                || basePoints.size() < 3) return false;
        Vector3d refNormal = (Vector3d) data.get(STRINGS[98]);
        if (refNormal == null) return false;
        Vector3f normal = new Vector3f(refNormal);
        double baseHeight = data.getDouble(STRINGS[108], 0.0);
        if ((Matrix4f) data.get(STRINGS[63]) == null) return false;
        Matrix4f vexToImg =
                (Matrix4f) data.get(STRINGS[91]);
        if (vexToImg == null) return false;

        Point3f loc2 = new Point3f(loc);
        vexToImg.transform(loc2);
        Vector3f dir_2 = new Vector3f(dir);
        vexToImg.transform(dir_2);
        Vector3f dir2_2 = new Vector3f(dir2);
        vexToImg.transform(dir2_2);

        int size = basePoints.size();
        Point3f anchor;
        Vector3f planeNormal;
        if (vertexIndex == 0) {
            planeNormal = normal;
            anchor = basePoints.get(0);
        } else if (vertexIndex == size + 1) {
            planeNormal = normal;
            anchor = MathUtil.offset(basePoints.get(0),
                    normal, baseHeight);
        } else {
            List<Point3f> sideQuad =
                    getFaceVertices(vertexIndex, true);
            Vector3d sideNormal = Geo.normal(sideQuad);
            if (sideNormal == null) return false;
            planeNormal = new Vector3f(sideNormal);
            planeNormal.normalize();
            anchor = sideQuad.get(0);
        }
        Point3f t1 = MathUtil.alignAlongAxis(anchor, planeNormal,
                loc2, dir2_2);
        Point3f t2 =
                MathUtil.intersectPlane(loc2, dir_2, t1, planeNormal, false);
        if (t1 == null || t2 == null) return false;
        double h = MathUtil.dot(MathUtil.subtract(t1, t2), planeNormal);
        boolean result = false;
        if (vertexIndex == 0) {
            double newHeight = baseHeight - h;
            if (newHeight < Settings3.MIN_SIZE) {
                newHeight = Settings3.MIN_SIZE;
                h = baseHeight - newHeight;
            }
            List<Point3f> newBasePoints = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                newBasePoints.add(MathUtil.offset(basePoints.get(i), normal, h));
            }
            buildFromPoints(newBasePoints, getOutlinePaths(true), null, newHeight, true);
            return true;
        }
        if (vertexIndex == size + 1) {
            double newHeight = baseHeight + h;
            if (newHeight < Settings3.MIN_SIZE) newHeight = Settings3.MIN_SIZE;
            buildFromPoints(basePoints, getOutlinePaths(true), null, newHeight, true);
            return true;
        }

        int sideIndex = vertexIndex - 1;
        List<Integer> reversedIndices = reverseIndices(size);
        int startIndex1 =
                reversedIndices.get(sideIndex);
        int startIndex2 = reversedIndices.get((sideIndex + 1) % size);

        Point3f t3 = basePoints.get(startIndex1), t4 =
                basePoints.get(startIndex2);
        Point3f p3 = MathUtil.offset(t3, planeNormal, h),
                p4 = MathUtil.offset(t4, planeNormal, h);
        List<Point3f> newBasePoints = new ArrayList<>();
        newBasePoints.addAll(basePoints);
        newBasePoints.set(startIndex1, p3);
        newBasePoints.set(startIndex2, p4);

        Vector3d oldNormal = Geo.normal(basePoints);
        Vector3d newNormal = Geo.normal(newBasePoints);
        if (oldNormal != null && newNormal != null
                && MathUtil.dot(oldNormal, newNormal) > 0.0) {
            vertexTable.setValue(startIndex1, STRINGS[127], null,
                    null, null);
            vertexTable.setValue(startIndex1,
                    STRINGS[88], p3, null, null);
            vertexTable.setValue(startIndex2, STRINGS[127], null,
                    null, null);
            vertexTable.setValue(startIndex2, STRINGS[88],
                    p4, null, null);
            invalidate();
            result = true;
        }

        return result;
    }

    /** Moves or turns the prism by the transform: it is drawn from its base, so the base it had when the edit began goes. */
    @Override
    public void applyTransform(EditContext context, Matrix4d transform) {
        List<Point3f> base = context == null || transform == null ? null : (List<Point3f>) context.get(STRINGS[137]);
        if (base == null) return;
        List<Point3f> moved = new ArrayList<>();
        for (Point3f p : base) {
            Point3f q = new Point3f(p);
            transform.transform(q);
            moved.add(q);
        }
        vertexTable.setPoints(moved);
        rebuild(null);
    }

    @Override
    public Settings2 copyState() {
        Settings2 params = super.copyState();
        List<Point3f> baseVertices = this.baseVertices, topVertices = this.topVertices;
        if (ObjectUtils.isEmpty(baseVertices) || ObjectUtils.isEmpty(topVertices)) return params;

        Vector3d refNormal = new Vector3d(basePlane.getZAxis());

        int count = baseVertices.size();
        List<Point3f> baseVex = new ArrayList<>();
        List<Point3f> topVex = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            baseVex.add(new Point3f((Tuple3f) baseVertices.get(i)));
            topVex.add(new Point3f((Tuple3f) topVertices.get(i)));
        }
        params.put(STRINGS[137], baseVex);
        params.put(STRINGS[97], topVex);
        params.put(STRINGS[98], refNormal);
        params.put(STRINGS[2], Math.abs(this.height));
        return params;
    }

    @Override
    public Point3f[] getEdgeEndpoints(int index, boolean asSceneUnit) {
        if (index == -1) return null;

        if (this.baseVertices == null || this.topVertices == null)
            return null;

        int size = this.baseVertices.size();
        if (size == 0) return null;

        Point3f[] vertices = new Point3f[]{new Point3f(),
                new Point3f()};
        if (index < size) {
            vertices[0].set(baseVertices.get(index));
            vertices[1].set(topVertices.get(index));
        } else if (index < 2 * size) {
            vertices[0].set(baseVertices.get(index - size));
            vertices[1].set(baseVertices.get(
                    (index - size + 1) % size));
        } else {
            vertices[0].set(topVertices.get(index - 2 * size));
            vertices[1].set(topVertices.get((index - 2 * size + 1) % size));
        }
        if (!asSceneUnit) {
            Matrix4f vexToImg = getImageTransform();
            vexToImg.transform(vertices[0]);
            vexToImg.transform(vertices[1]);
        }
        return vertices;
    }

    @Override
    public List<Point3f> getFaceVertices(int index, boolean asSceneUnit) {
        if (!editable) return null;

        if (baseVertices == null || baseVertices.size() < 3) return null;

        if (topVertices == null || topVertices.size() < 3) return null;

        int size = baseVertices.size();
        if (index < 0 || index > size + 1) return null;

        Matrix4f vexToImg = getImageTransform();
        if (index == 0 || index == size + 1) {
            List<Point3f> baseVertices = index == 0 ? this.baseVertices :
                    this.topVertices;
            List<Point3f> result = new ArrayList<>();
            for (Point3f vex : baseVertices) {
                Point3f dstPoint = new Point3f(vex);
                if (!asSceneUnit) {
                    vexToImg.transform(dstPoint);
                }
                result.add(dstPoint);
            }
            return result;
        }
        return getSideQuad(index - 1, asSceneUnit);
    }

    @Override
    public void paintOverlay(Appearance3 g2d, Graphics2D graphics) {
        if (ObjectUtils.isEmpty(baseVertices)
                || ObjectUtils.isEmpty(topVertices)) {
            super.paintOverlay(g2d, graphics);
            return;
        }
        DimensionDrawer me = DimensionDrawer.getInstance();
        boolean isSelected = isSelected();
        Color vPickColor = ColorKind.SELECTED_VERTEX.color, vPickWire = Color.DARK_GRAY,
                vPickPt = Color.WHITE;
        if (isSelected) {
            vPickPt = getFillColor();
            vPickWire = vPickColor;
        }
        int selectedIndex = getActiveIndex();

        int size = baseVertices.size();
        DimensionDrawer dimensionEditConfig =
                DimensionDrawer.getInstance();
        if (isSelected() && getVertexCount() > 1) {
            if (!dimensionEditConfig.hidden) {
                for (int i = 0; i < size; i++) {
                    Point3d baseVex = basePoints.get(i);
                    if (i != selectedIndex) {
                        Painter.drawVertex(baseVex, 6, g2d, graphics,
                                vPickPt,
                                vPickWire,
                                true, true, VertexMarker.SMALL);
                    } else Painter.drawVertex(baseVex, 12, g2d, graphics, vPickPt,
                            vPickWire, true, true, VertexMarker.LARGE);
                }
                for (int i = 0; i < size; i++) {
                    Point3d topVex = topPoints.get(i);
                    if (i + size != selectedIndex) {
                        Painter.drawVertex(topVex, 6, g2d, graphics,
                                vPickPt,
                                vPickWire,
                                true, true, VertexMarker.SMALL);
                    } else Painter.drawVertex(topVex, 12, g2d, graphics, vPickPt,
                            vPickWire, true, true, VertexMarker.LARGE);
                }
            }

            if (rectangular) {
                if (size == 4) {
                    Point3d focusPt = g2d.getFocusPoint(null);
                    double minDist2Base = Double.POSITIVE_INFINITY,
                            minDist2Top = Double.POSITIVE_INFINITY;
                    int nearestIndex2Base = -1, nearestIndex2Top = -1;
                    for (int i = 0; i < size; i++) {
                        double dist = MathUtil.distance(focusPt,
                                basePoints.get(i));
                        if (dist < minDist2Base) {
                            minDist2Base = dist;
                            nearestIndex2Base = i;
                        }
                    }
                    Point3d p2 = basePoints.get(nearestIndex2Base);
                    Painter.drawLine(p2,
                            basePoints.get((nearestIndex2Base + 1) % size),
                            0.01, Color.white, g2d, graphics);
                    Painter.drawLine(p2,
                            basePoints.get((nearestIndex2Base + 3) % size),
                            0.01, Color.white, g2d, graphics);

                    for (int i = 0; i < size; i++) {
                        double dist = MathUtil.distance(focusPt,
                                topPoints.get(i));
                        if (dist < minDist2Top) {
                            minDist2Top = dist;
                            nearestIndex2Top = i;
                        }
                    }
                    if (nearestIndex2Top != -1) {
                        Painter.drawLine(basePoints.get(nearestIndex2Top),
                                topPoints.get(nearestIndex2Top), 0.01, Color.cyan,
                                g2d, graphics);
                    }
                }
            } else {
                for (int i = 0; i < size - 1; i++) {
                    Painter.drawLine(basePoints.get(i),
                            basePoints.get((i + 1) % size),
                            0.01, Color.white, g2d, graphics);
                }
                if (closedLoop) {
                    Painter.drawLine(basePoints.get(size - 1),
                            basePoints.get(0), 0.01, Color.white, g2d,
                            graphics);
                }
            }

            if (getActiveIndex() != -1) Painter.drawEdge(getEdgeEndpoints(getActiveIndex(), false),
                    null, me.getStyle(), ColorKind.SELECTED.color, g2d,
                    graphics);
        }

        super.paintBase(g2d, graphics);
    }

    @Override
    public int getEditMode() {
        if (!editable) return -1;
        if (!rectangular) return 11;
        return 2;
    }

    @Override
    public Matrix4f getEditTransform() {
        if (!editable) return null;
        if (!rectangular) {
            return getImageTransform();
        }
        FrameSet tempPlane = new FrameSet();
        Point3d origin = buildSnapshot().getCenter();
        if (origin == null) return null;

        tempPlane = new FrameSet(basePlane);
        tempPlane.setOrigin((Tuple3d) origin);
        return tempPlane.getMatrix();
    }

    @Override
    public List<String> getDetailLines() {
        if (!editable) return null;
        List<String> lines = new ArrayList<>();
        if (rectangular) {
            double length = getExtentX() * 1000.0F;
            double width = getExtentY() * 1000.0F;
            double height = getScaledHeight(false) * 1000.0F;
            lines.add(STRINGS[75]
                    + String.format(Locale.US, STRINGS[73], length)
                    + STRINGS[100]
                    + String.format(Locale.US, STRINGS[131], width)
                    + STRINGS[115]
                    + String.format(Locale.US, STRINGS[131], height));
            return lines;
        }

        ParentShape room = getParentShape();
        if (room != null) {
            lines = room.getDetailLines();
        }
        return lines;
    }

    @Override
    public void write(@NotNull WriteParams params) throws java.io.IOException {
        super.write(params);
        try {
            params.output().writeBoolean(true);
            params.output().writeFloat(height);
        } catch (Exception e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }

    @Override
    public boolean loadFrom(DataInputStream input, String primaryAssetName, String
            primaryTextureName) {
        super.loadFrom(input, primaryAssetName, primaryTextureName);
        try {
            height = 0.0F;
            boolean hasHeight = input.readBoolean();
            if (hasHeight) height = input.readFloat();

            invalidate();
            recalcDimensions();
            return true;
        } catch (Exception e) {
            Log.logger.debug(Log.stackTrace(e));
            return false;
        }
    }

    @Override
    public MeshData buildMesh(boolean asTriangles, boolean
            clipUvByBounds, double pixelMinSize, int side, double sampleRate,
                              boolean
                                      outputFirstRingNeighbors,
                              boolean outputUnselectedVexIndices) {
        List<Point3f> baseVertices = this.baseVertices,
                topVertices = this.topVertices;
        if (baseVertices == null || baseVertices.size() < 3) return null;

        if (topVertices == null || topVertices.size() < 3) return null;

        if (basePlane == null) return null;

        String uvMaker = getTexture() != null ? getTexture().getName() : "";
        List keys = AppContext3.getItems();

        int size = baseVertices.size();
        MeshData mesh = new MeshData(null);
        mesh.vertices = new Point3d[2 * size];
        int startAreaIndex = 0;
        if (asTriangles) {
            mesh.texCoords = new TexCoord2f[2 * size
                    + size * 4];
        }
        Matrix4f vexToImg = getImageTransform();
        mesh.setTransform(new Matrix4d(vexToImg));
        for (int i = 0; i < size; i++) {
            mesh.vertices[i] = new Point3d((Tuple3f) baseVertices.get(i));

            mesh.vertices[size + i] =
                    new Point3d((Tuple3f) topVertices.get(i));
        }

        for (int i = 0; i < size; i++) {
            List<Point3f> areaVertices = new ArrayList<>();
            areaVertices.add(baseVertices.get(i));
            areaVertices.add(baseVertices.get((i + 1) % size));
            areaVertices.add(topVertices.get((i + 1) % size));
            areaVertices.add(topVertices.get(i));
        }

        mesh.parts = new ArrayList<>();
        MeshPart triArea = new MeshPart("");
        mesh.parts.add(triArea);
        for (int i = size - 1; i >= 0; i--) {
            MeshFace triElement = new MeshFace();
            triArea.addFace(triElement);
            triElement.addIndex(i);
            triElement.addIndex((i + 1) % size);
            triElement.addIndex(size + (i + 1) % size);
            triElement.addIndex(size + i);
        }
        {
            MeshFace triElement = new MeshFace();
            triArea.addFace(triElement);
            for (int i = 0; i < size; i++) {
                triElement.addIndex(size + i);
            }
        }
        {
            MeshFace triElement = new MeshFace();
            triArea.addFace(triElement);
            for (int i = 0; i < size; i++) {
                triElement.addIndex(size - 1 - i);
            }
        }

        if (clipUvByBounds) {
            for (Object item : triArea.faces) {
                MeshFace triElement = (MeshFace) item;
                String uvName =
                        STRINGS[143]
                                + String.valueOf(Log.uniqueId());
                startAreaIndex =
                        mesh.generateUv(triElement, getImageTransform(), uvMaker, uvName,
                                startAreaIndex, keys, clipUvByBounds,
                                pixelMinSize, sampleRate, side, false, null);
            }
        }
        mesh.finish();
        return mesh;
    }

    @Override
    public boolean isSolid() {
        return true;
    }

    @Override
    public boolean canExport() {
        return true;
    }

    @Override
    public boolean canSlice() {
        return true;
    }

    @Override
    public int estimateByteSize() {
        List<Point3f> baseVertices =
                this.baseVertices;
        if (ObjectUtils.isEmpty(baseVertices)) return 0;

        int size = baseVertices.size();
        return 1 + 2 * (17 + 7 * size) + size * 45;
    }

    @Override
    public boolean writeToBuffer(ByteBuffer buf) {
        List<Point3f> baseVertices =
                this.baseVertices;
        int size = baseVertices.size();
        PolygonAnalyzer traversal =
                new PolygonAnalyzer(baseVertices, false);
        if (!traversal.isValid()) return false;

        buf.putFloat(Math.abs(height));
        PolygonAnalyzer.writePoints(buf, baseVertices);
        PolygonAnalyzer.writePoints(buf, topVertices);
        for (int i = 0; i < size; i++) {
            PolygonAnalyzer.writePoints(buf,
                    getSideQuad(i, true));
        }
        return true;
    }

    public static String getHelpText() {
        List<String> lines = new ArrayList<>();
        lines.addAll(getHelpLines());
        lines.add(STRINGS[87]);
        lines.add("");
        lines.add(STRINGS[23]);
        lines.add(STRINGS[45]);
        lines.add(STRINGS[90]);
        lines.add(STRINGS[107]);
        lines.add(STRINGS[84]);
        lines.add(STRINGS[105]);
        lines.add(STRINGS[85]);
        lines.add(STRINGS[92]);
        lines.add("");
        lines.add("");
        lines.add("");
        return String.join("\n", lines);
    }

    public static List<String> getHelpLines() {
        List<String> text = new ArrayList<>();
        text.add(STRINGS[21]);
        text.add("");
        text.add(STRINGS[41]);
        text.add(STRINGS[74]);
        text.add(STRINGS[27]);
        text.add(STRINGS[1]);
        text.add(STRINGS[3]);
        text.add(STRINGS[6]);
        text.add(STRINGS[15]);
        text.add(STRINGS[55]);
        text.add(STRINGS[132]);
        text.add(STRINGS[128]);
        text.add(STRINGS[101]);
        text.add(STRINGS[139]);
        text.add(STRINGS[50]);
        text.add(STRINGS[121]);
        text.add(STRINGS[141]);
        text.add(STRINGS[134]);
        text.add(STRINGS[145]);
        text.add(STRINGS[44]);
        text.add(STRINGS[22]);
        text.add(STRINGS[10]);
        text.add(STRINGS[96]);
        text.add(STRINGS[28]);
        text.add(STRINGS[71]);
        text.add(STRINGS[31]);
        text.add(STRINGS[149]);
        text.add(STRINGS[77]);
        text.add(STRINGS[10]);
        text.add(STRINGS[83]);
        text.add(STRINGS[33]);
        text.add(STRINGS[112]);
        text.add(STRINGS[111]);
        text.add(STRINGS[42]);
        text.add(STRINGS[140]);
        text.add(STRINGS[78]);
        text.add(STRINGS[56]);
        text.add(STRINGS[70]);
        text.add(STRINGS[80]);
        text.add(STRINGS[120]);
        text.add(STRINGS[93]);
        text.add(STRINGS[61]);
        text.add(STRINGS[106]);
        text.add(STRINGS[46]);
        text.add(STRINGS[62]);
        text.add(STRINGS[7]);
        text.add(STRINGS[114]);
        text.add(STRINGS[110]);
        text.add(STRINGS[54]);
        text.add(STRINGS[116]);
        text.add(STRINGS[142]);
        text.add(STRINGS[67]);
        text.add(STRINGS[38]);
        text.add(STRINGS[136]);
        text.add(STRINGS[150]);
        text.add(STRINGS[68]);
        text.add(STRINGS[37]);
        text.add(STRINGS[57]);
        text.add(STRINGS[12]);
        text.add(STRINGS[117]);
        text.add(STRINGS[9]);
        text.add(STRINGS[82]);
        text.add(STRINGS[151]);
        text.add(STRINGS[147]);
        text.add(STRINGS[65]);
        text.add(STRINGS[144]);
        text.add(STRINGS[40]);
        text.add(STRINGS[13]);
        text.add(STRINGS[51]);
        text.add(STRINGS[20]);
        text.add("");
        return text;
    }

    public static List<String> getFeatureLines() {
        List<String> text = new ArrayList<>();
        text.add(STRINGS[8]);
        text.add("");
        text.add(STRINGS[123]);
        text.add(STRINGS[58]);
        text.add(STRINGS[35]);
        text.add(STRINGS[19]);
        text.add(STRINGS[39]);
        text.add(STRINGS[118]);
        text.add(STRINGS[109]);
        text.add(STRINGS[0]);
        text.add(STRINGS[48]);
        text.add(STRINGS[66]);
        text.add(STRINGS[99]);
        text.add(STRINGS[102]);
        text.add(STRINGS[51]);
        text.add(STRINGS[29]);
        text.add(STRINGS[124]);
        text.add(STRINGS[30]);
        text.add(STRINGS[76]);
        text.add(STRINGS[0]);
        text.add(STRINGS[129]);
        text.add(STRINGS[95]);
        text.add(STRINGS[17]);
        text.add(STRINGS[102]);
        text.add(STRINGS[51]);
        text.add(STRINGS[104]);
        text.add(STRINGS[103]);
        text.add(STRINGS[18]);
        text.add(STRINGS[0]);
        text.add(STRINGS[79]);
        text.add(STRINGS[135]);
        text.add(STRINGS[95]);
        text.add(STRINGS[59]);
        text.add(STRINGS[130]);
        text.add(STRINGS[146]);
        text.add(STRINGS[36]);
        text.add(STRINGS[102]);
        text.add(STRINGS[86]);
        text.add(STRINGS[72]);
        text.add(STRINGS[51]);
        text.add(STRINGS[16]);
        text.add("");
        return text;
    }

    @Override
    public List<Point2d> getFootprint() {
        List<Point2d> result = new ArrayList<>();
        Matrix4f srcToDst = getImageTransform();
        for (Point3f ori : baseVertices) {
            Point3f dstPoint = new Point3f(ori);
            srcToDst.transform(dstPoint);
            result.add(new Point2d(dstPoint.x, dstPoint.z));
        }
        for (Point3f ori : topVertices) {
            Point3f dstPoint = new Point3f(ori);
            srcToDst.transform(dstPoint);
            result.add(new Point2d(dstPoint.x, dstPoint.z));
        }
        return CoordinateFields.hull(result);
    }

    @Override
    public Matrix4f getMatrix() {
        return placement;
    }

    @Override
    public void setTransform(Matrix4f vexToScene) {
        placement.set(vexToScene);
        inversePlacement.set(placement);
        inversePlacement.invert();
        Matrix4f vexToImg = new Matrix4f(placement);
        vexToImg.mul(localFrame);
        applyTransform(new Matrix4d(vexToImg));
    }

    @Override
    public boolean isFlat() {
        return false;
    }
}
