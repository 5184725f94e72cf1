package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import annotations.NonNull;
import annotations.Nullable;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.io.FilenameUtils;

public class ImportResolver extends ProcessorBase { private BiConsumer<Long, Long> progressListener = BaseLoader.defaultProgress; private long progressCurrent; private long progressTotal;

    public ImportResolver(ExportOptions options) {
        super(options);
    }

    @Override
    public void setListener(Listener5 listener) {
       this.listener = listener;
    }

    public static AppState2 process(ExportOptions options) {
        ImportResolver resolver = new ImportResolver(options); AppState2 model = resolver.build();
        options.report(resolver.getWarnings(), resolver.getErrors());
        return model;
    }

    @Override
    public AppState2 build() {
        String propertyValue = System.getProperty(messages[10]);
        RvmReader.legacyMode = messages[19].equals(propertyValue);
        RvmReader session = prepare();
        if (session == null) {
            return null;
        }

        LoadResult root = session.getRoot();
        if (root == null) {
            return null;
        }
        if (markAll)
            root.setFlag(true);

        if (RvmReader.trimCommonPrefix) {
            Log.logger.debug(messages[33]);
            if (root.getChildren() != null) {
                // when all children share one prefix, move it to the root and strip it from the children
                boolean sharedPrefix = true; String prefix = null; for (LoadResult child : root.getChildren()) {
                    if (!child.getName().contains("/")) { sharedPrefix = false; break; }
                    String childPrefix = child.getName().substring(0, child.getName().lastIndexOf("/"));
                    if (prefix == null) {
                        prefix = childPrefix;
                        continue;
                    }
                    if (prefix.equalsIgnoreCase(childPrefix)) continue;
                    sharedPrefix = false; break; }
                if (sharedPrefix && prefix != null) { root.setName(prefix); for (LoadResult child : root.getChildren()) { child.setName(child.getName().substring(prefix.length() + 1)); } } } }

        ExportOptions options = getOptions();
        boolean mergeMeta = options.isMerged();
        boolean keepHierarchy = options.isGrouped();
        boolean compress = options.isCompact();
        Context6 context = options.getContext(); AppState2 model = buildModel(getOptions().getProject(), root, context, options.getScale(), mergeMeta, keepHierarchy, getSettings(), session.offset, compress, options.getTransform()); processTree(model, mergeMeta && keepHierarchy); new ModelExporter(model, getSourcePath(), ExportFormat.RVM, mergeMeta, keepHierarchy, true, options.isSorted(), options.isAbsolute(), context, null, options.getPrecision(), compress, null, true, null, null, options.getOutput()).export();

        return model;
    }

    private void processTree(AppState2 model, boolean merge) { processChildren(model, merge);  visitTree(model, merge); }


    private void processChildren(AppState2 model, boolean merge) {
        List<AppState2> assemblies = new ArrayList<>();  model.forEachNode((Consumer<AppState2>) node -> addMetaImports(node, assemblies));

        for (AppState2 assembly : assemblies) { if (assembly.isReadOnly() || assembly.isExternal())  continue;  assembly.setMerged(merge); }}


    public boolean addMetaImports(AppState2 model, List<AppState2> assemblies) {
        Consumer<Event3> collector = event -> {

            if (((EventKind) event).getType() != ActionRule.ASSEMBLY) return; assemblies.add(model);
            Log.logger.debug(new StringBuilder().append(messages[14]).append(model.getLabel()).toString());

        }; Selector selector = Selector.getCurrent();
        if (selector.getLevel() > 2) {
            Log.logger.debug(new StringBuilder().append(messages[18]).append(model.getLabel()).toString());
        }
        return selector.forEach(collector, model);

    }

    private void visitTree(AppState2 model, boolean merge) {  model.forEachNode(group -> applyMetaImports(group, merge)); }


    public static boolean applyMetaImports(Config config, boolean merge) { if (config == null) {   return false;} Consumer<Event3> importer = event -> {

           EventKind kind = (EventKind) event;
           if (kind.getType() != ActionRule.ADD_META_IMPORT) {

            return;
        } List<ValueItem> arguments = kind.getArguments();
        if (arguments.size() < 2) {
            Log.logger.error(new StringBuilder().append(messages[20]).append(config.getLabel()).toString());

            return;
        }  ValueItem first = (ValueItem) arguments.get(0);

        ValueItem second = (ValueItem) arguments.get(1); String firstText = first.getText();
        String secondText = second.getText(); config.addImport(firstText, secondText, merge);

        Log.logger.debug(String.format(messages[22], firstText, secondText)); }; Selector selector = Selector.getCurrent();
        if (selector.getLevel() > 2) {
            Log.logger.debug(new StringBuilder().append(messages[27]).append(config.getLabel()).toString());
        } return selector.forEach(importer, config);

    } public RvmReader prepare() { RvmReader session = newRunner();
        if (session == null) { return null; }

        LoadResult root = session.getRoot(); if (root == null) { return null;
        } if (!ObjectUtils.isEmpty((Collection) root.getChildren())) { LoadResult target;

            if (root.getChildren().size() > 1)
            target = root; else target = (LoadResult) root.getChildren().get(0); File overrideFile = outputFile();

            if (overrideFile.exists()) {  log(Severity.INFO.getLabel(), new StringBuilder().append(Messages.get(messages[2])).append(overrideFile.toString()).toString());
                if (Selector.getCurrent().getSelection() != null) {

                    log(Severity.INFO.getLabel(), new StringBuilder().append(Messages.get(messages[29])).append(Selector.getCurrent().getSelection()).toString());

                } else log(Severity.INFO.getLabel(), Messages.get(messages[15])); File previousFile = getOptions().getFile();  getOptions().setFile(overrideFile); Loader loader;

                loader = new Loader(getOptions()); ReadResult readResult = loader.read(); getOptions().setFile(previousFile);

                if (readResult.getTree() == null) {
                    log(Severity.INFO.getLabel(), Messages.get(messages[16]));


                    runWithTimeout(session); return session;
                }
                LoadedModel loaded = readResult.getTree(); String targetName = target.getName(); LoadResult match = findNode(loaded, candidate -> candidate != null && targetName.equals(candidate.getName())); if (match == null) {
                    log(Severity.INFO.getLabel(), Messages.get(messages[24], targetName));
            } else mergeNode(target, match);


            getOptions().setFile(previousFile); } else log(Severity.INFO.getLabel(), Messages.get(messages[26])); runWithTimeout(session); return session; } return null; }

    @Nullable
    public static LoadResult findNode(LoadResult root, Predicate<LoadResult> predicate) {
        // breadth-first search over the tree
        Deque<LoadResult> queue = new ArrayDeque<>();
        queue.add(root); while (!queue.isEmpty()) {
            LoadResult node = (LoadResult) queue.pollFirst();  if (predicate.test(node))
                return node;
            for (LoadResult child : node.getChildren()) { queue.addLast(child); }
        }
        return null;
    }


    public RvmReader newRunner() { try { ExportOptions options = getOptions(); applyOptions(options); ExportContext exportContext = options.getContext().getExportContext(); RvmReader session = new RvmReader(getOptions().getProject(), exportContext, options.isAbsolute(), true, true, getSettings());

        try { if (listener != null)  session.setListener(listener);  } catch (Exception e) { throw unwrap(e); }


        Scene scene = Scene.getInstance();

        session.scene = scene; session.setLevel(options.getLevel()); session.setProgressListener(progressListener);

        try {
            session.load(getSourcePath());
            return session;
        } catch (Exception e) { Log.logger.error(new StringBuilder().append(messages[7]).append(getSourcePath()).toString());

            Log.logger.error(Log.stackTrace(e));
            return null;
        } } catch (Throwable undeclared) { throw rethrow(undeclared); } }

    private boolean runWithTimeout(RvmReader session) {
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<?> future = session.start(session.getRoot(), service); bindResult(session); try { return (Boolean) future.get(10L, TimeUnit.DAYS);
        } catch (InterruptedException e) {
            Log.logger.error(Log.stackTrace(e));

            log(Severity.ERROR.getLabel(), messages[23]);
            Thread.currentThread().interrupt();

        } catch (ExecutionException | TimeoutException e) { Log.logger.error(new StringBuilder().append(messages[9]).append(AppContext3.getInstance().getWorkingDirectory()).toString());


            Log.logger.error(Log.stackTrace(e)); log(Severity.ERROR.getLabel(), messages[4]); }

        return false;

    } private void bindResult(RvmReader session) { warnings = session.getWarnings();

        errors = session.getErrors(); refresh(); }

    public static List<LoadResult> childrenOf(LoadResult node) {
        List<LoadResult> children;
        if (ObjectUtils.isEmpty((Collection) node.getChildren())) {
            children = new ArrayList<>();
            return children;
        } children = new ArrayList<>(node.getChildren());
        return children;
    }

    public boolean mergeNode(@NonNull LoadResult target, @NonNull LoadResult source) {
        if (!target.getName().equals(source.getName())) {
            return false;

        } Log.logger.debug(new StringBuilder().append(messages[1]).append(target.getKey()).append(messages[12]).append(source.getKey()).toString());

        if (!target.getSettings().isEmpty()) { Log.logger.debug(new StringBuilder().append(messages[5]).append(target.getKey()).toString()); }
        target.setSettings(source.getSettings());
        if (target.getChildren() == null || source.getChildren() == null)

            return true; int sourceCount = source.getChildren() == null ? 0 : source.getChildren().size(); int targetCount = target.getChildren() == null ? 0 : target.getChildren().size(); int unmatchedSource = sourceCount; int unmatchedTarget = targetCount; for (int targetIndex = 0; targetIndex < targetCount; targetIndex++) { for (int sourceIndex = 0; sourceIndex < sourceCount; sourceIndex++) { if (mergeNode((LoadResult) target.getChildren().get(targetIndex), (LoadResult) source.getChildren().get(sourceIndex))) {  unmatchedSource--; unmatchedTarget--; break; }  } } if (unmatchedSource > 0 && !ObjectUtils.isEmpty((Collection) target.getItems())) {

            List<ModelItem> references = new ArrayList<>(target.getItems());
            int unmatchedReferences = target.getItems() == null ? 0 : target.getItems().size(); for (int referenceIndex = 0; referenceIndex < references.size(); referenceIndex++) {
                for (int sourceIndex = 0; sourceIndex < source.getChildren().size(); sourceIndex++) { if (((ModelItem) references.get(referenceIndex)).getName().equals(((LoadResult) source.getChildren().get(sourceIndex)).getName())) {
                        Log.logger.debug(new StringBuilder().append(messages[25]).append(target.getKey()).append("/").append(((ModelItem) references.get(referenceIndex)).getName()).append(messages[28]).append(((LoadResult) source.getChildren().get(sourceIndex)).getKey()).toString());


                        unmatchedReferences--;
                        unmatchedSource--;
                        break; } }
            } if (unmatchedReferences > 0)

                log(Severity.ERROR.getLabel(), new StringBuilder().append(messages[11]).append(target.getKey()).append(messages[3]).append(references.size()).append(messages[31]).toString());  }

        if (unmatchedTarget > 0)
            log(Severity.ERROR.getLabel(), new StringBuilder().append(messages[17]).append(target.getKey()).append(messages[13]).append(unmatchedTarget).append(messages[0]).toString()); if (unmatchedSource > 0) log(Severity.ERROR.getLabel(), new StringBuilder().append(messages[17]).append(source.getKey()).append(messages[13]).append(unmatchedSource).append(messages[8]).toString());

        if (DebugFlags.isEnabled() && (sourceCount > 0 || targetCount > 0) && unmatchedSource + unmatchedTarget == 0) log(messages[32], new StringBuilder().append(messages[30]).append(target.getKey()).append(messages[21]).append(sourceCount).append("/").append(targetCount).append(messages[6]).toString()); return true;  }

    private File outputFile() {File file = getOptions().getFile();

        return new File(file.getParentFile(), new StringBuilder().append(FilenameUtils.getBaseName(file.getName())).append(".").append(ReportExporter.FILTER_M.getExtension()).toString());

    } private static Exception unwrap(Exception e) {return e;  }

    // throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T { throw (T) thrown; }

    private static final String[] messages;

    // decodes the message table from two encoded blobs
    static {
        String[] decoded = new String[34];
        int count = 0;
        String blob = "\u001aK/4+MBR[%y)QHVZ3<$\u0016w[3>#WF\u001a_5-8PCOJ$*jVG\u001a\u0014SS168M\u000fHH,w)VLJ_/0%W\u0011\u001aV *jXUNL(;?MDI\u001ei\u001bnV$y'VE_Ra:%LM^\u001e/6>\u0019C_\u001e3<+]\u001ah[15+ZHTYa-\"\\\u0001I[5-#WFI\u001e.?j\u0001\u0013\u001by_/7%M\u0001H[ =jMI_\u001e,6.\\M\u001aX(5/\u0019\u001a\u001aK/4+MBR[%y+MUHW#,>\\\u0001TQ%<9*nV$y'VE_Ra+/XE\u001aX 0&\\E\u0001\u001e668RHTYa=#KDYJ.+3\u0003\u0001\u000fHH,w&\\F[]8\u0017+TDI\u0017tQ5y/ODHGa+/_DH[/:/\u0019N\\\u001e\u0006\u001aX36'\u0019\u0005\u001aV *j\n{M2<'[MC\u0004a\u0012SS168M\u000fHH,w$VsOR$*\u0017SS168M\u000fHH,w$V`NJ30(LU_M\u0005tQ%<j\u001avQ.2#WF\u001aX.+jXRI[,;&PDI\u001e(7j\u0004NL4<({z\u0005\u0006\u0007|u{a\u0008\u0014\u001avsn\u001e/</]R\u001aJ66jXS]K,<$MR\u0016\u001e(7j\n\u001aS -)QD^\u001ei\u0014w[58jPLJQ3-j\u001cR\u001a_2yoJ\u001enV$y'VE_Ra+/XE\u001aI *jPON[3+?IU_Z\u0012SS168M\u000fHH,w$Vl[J\"1\nh['<8\\OY[a\u0016SS168M\u000fHH,w$VbUS18$PNT\u001cvQ.2#WF\u001aX.+jTDN_a0'INHJ2y#W\u0001\u0017\u001aV *jMI_\u001e ->KHXK5<9\u0019N\\\u001e\u0010SS168M\u000fHH,w8LM_M\u0010{R-y)QHVZ3<$\u0019N\\\u001e\u000c\u001aL$?/KDT]$*c";
        int blobLength = "\u001aK/4+MBR[%y)QHVZ3<$\u0016w[3>#WF\u001a_5-8PCOJ$*jVG\u001a\u0014SS168M\u000fHH,w)VLJ_/0%W\u0011\u001aV *jXUNL(;?MDI\u001ei\u001bnV$y'VE_Ra:%LM^\u001e/6>\u0019C_\u001e3<+]\u001ah[15+ZHTYa-\"\\\u0001I[5-#WFI\u001e.?j\u0001\u0013\u001by_/7%M\u0001H[ =jMI_\u001e,6.\\M\u001aX(5/\u0019\u001a\u001aK/4+MBR[%y+MUHW#,>\\\u0001TQ%<9*nV$y'VE_Ra+/XE\u001aX 0&\\E\u0001\u001e668RHTYa=#KDYJ.+3\u0003\u0001\u000fHH,w&\\F[]8\u0017+TDI\u0017tQ5y/ODHGa+/_DH[/:/\u0019N\\\u001e\u0006\u001aX36'\u0019\u0005\u001aV *j\n{M2<'[MC\u0004a\u0012SS168M\u000fHH,w$VsOR$*\u0017SS168M\u000fHH,w$V`NJ30(LU_M\u0005tQ%<j\u001avQ.2#WF\u001aX.+jXRI[,;&PDI\u001e(7j\u0004NL4<({z\u0005\u0006\u0007|u{a\u0008\u0014\u001avsn\u001e/</]R\u001aJ66jXS]K,<$MR\u0016\u001e(7j\n\u001aS -)QD^\u001ei\u0014w[58jPLJQ3-j\u001cR\u001a_2yoJ\u001enV$y'VE_Ra+/XE\u001aI *jPON[3+?IU_Z\u0012SS168M\u000fHH,w$Vl[J\"1\nh['<8\\OY[a\u0016SS168M\u000fHH,w$VbUS18$PNT\u001cvQ.2#WF\u001aX.+jTDN_a0'INHJ2y#W\u0001\u0017\u001aV *jMI_\u001e ->KHXK5<9\u0019N\\\u001e\u0010SS168M\u000fHH,w8LM_M\u0010{R-y)QHVZ3<$\u0019N\\\u001e\u000c\u001aL$?/KDT]$*c".length();
        char segmentLength = '\u0013';
        int position = -1;
        int key = 54;
        boolean secondBlob = false;
        while (true) {
            position++;
            String segment = blob.substring(position, position + segmentLength);
            char[] chars = segment.toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 12;
                        break;
                    case 1:
                        mask = 8;
                        break;
                    case 2:
                        mask = 119;
                        break;
                    case 3:
                        mask = 111;
                        break;
                    case 4:
                        mask = 124;
                        break;
                    case 5:
                        mask = 15;
                        break;
                    default:
                        mask = 23;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            decoded[count++] = new String(chars).intern();
            if ((position += segmentLength) < blobLength) {
                segmentLength = blob.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "Nk\u0005\u0008\u0013eb1^|\u0018\u0004\u0017`\u007fm.\u0005\u0001\u001f)rec\u001c\u0006\u0014)\u007fkc\u0014I\n{tlg\u0009I\u0015o1~f\u0014I\u000efa*i\u0003\u0006\u000fyb";
            blobLength = "Nk\u0005\u0008\u0013eb1^|\u0018\u0004\u0017`\u007fm.\u0005\u0001\u001f)rec\u001c\u0006\u0014)\u007fkc\u0014I\n{tlg\u0009I\u0015o1~f\u0014I\u000efa*i\u0003\u0006\u000fyb".length();
            segmentLength = '\u0007';
            position = -1;
            key = 6;
            secondBlob = true;
        }
        messages = decoded;
    }
}
