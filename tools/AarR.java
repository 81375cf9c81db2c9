/*
 * Builds R classes in two phases. run first fills mIds with every id in the aapt dump, then visits
 * each subdirectory of AAR_DIR in sorted order, reads the package from its manifest and passes it
 * with the R.txt lines to write. mIds and the counters belong to the one AarR instance, so a
 * type/name pair gets the same id in every generated R class. Ids that id() hands out follow line
 * order within the sorted walk, so the same inputs give the same ids on every run.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: writes the R class of each unpacked AAR from its R.txt, as an Android build would.
 * A resource that the app's resource APK holds keeps the APK's id (read from "aapt dump
 * resources"); any other name gets an id of its own, which is enough for view tags and ids.
 * <p>
 * Usage: java tools/AarR.java AAR_DIR RESOURCE_DUMP OUT_DIR
 */
public class AarR {
    /**
     * Matches one resource line of the dump. For example, "spec resource 0x7f010002
     * pkg:attr/textSize:" gives id 7f010002, type attr and name textSize.
     */
    private static final Pattern DUMP = Pattern.compile("spec resource 0x([0-9a-f]{8}) [^:]+:(\\w+)/(\\S+):");
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    /**
     * Keys are "type/name". Dots in dumped names become underscores, because the names id() is
     * later asked for come from R.txt field names, which cannot contain dots.
     */
    private final Map<String, Integer> mIds = new HashMap<>();
    private final Map<String, Integer> mNextByType = new HashMap<>();
    /**
     * Type byte for the next type that needs fresh ids. The first such type numbers from
     * 0x7f300000 and the second from 0x7f310000, and each later id in a type is one higher than
     * the last.
     */
    private int mNextType = 0x30;

    public static void main(String[] args) throws IOException {
        new AarR().run(Paths.get(args[0]), Paths.get(args[1]), Paths.get(args[2]));
    }

    private void run(Path aarDir, Path dump, Path outDir) throws IOException {
        for (String line : Files.readAllLines(dump, StandardCharsets.UTF_8)) {
            Matcher m = DUMP.matcher(line);
            if (m.find()) {
                // parseUnsignedInt also accepts ids with the top bit set, which parseInt would
                // reject.
                mIds.put(m.group(2) + "/" + m.group(3).replace('.', '_'), Integer.parseUnsignedInt(m.group(1), 16));
            }
        }
        try (Stream<Path> dirs = Files.list(aarDir)) {
            for (Path dir : (Iterable<Path>) dirs.sorted()::iterator) {
                Path rTxt = dir.resolve("R.txt");
                Path manifest = dir.resolve("AndroidManifest.xml");
                // A directory without a manifest, or with an absent or empty R.txt, produces no R
                // class.
                if (!Files.isRegularFile(rTxt) || !Files.isRegularFile(manifest) || Files.size(rTxt) == 0) {
                    continue;
                }
                Matcher m = PACKAGE.matcher(Files.readString(manifest));
                if (m.find()) {
                    write(m.group(1), Files.readAllLines(rTxt, StandardCharsets.UTF_8), outDir);
                }
            }
        }
    }

    private int id(String type, String name) {
        return mIds.computeIfAbsent(type + "/" + name, key -> {
            int base = mNextByType.computeIfAbsent(type, t -> 0x7f000000 | (mNextType++ << 16));
            mNextByType.put(type, base + 1);
            return base;
        });
    }

    private void write(String pkg, List<String> lines, Path outDir) throws IOException {
        Map<String, List<String>> classes = new LinkedHashMap<>();
        // Each styleable's attribute at index i, from the "int styleable Owner_attr i" lines; the
        // owner is the longest styleable name that prefixes the line's name.
        Map<String, Map<Integer, String>> styleableAttrs = new HashMap<>();
        for (String line : lines) {
            String[] p = line.trim().split(" ", 4);
            if (p.length == 4 && p[0].equals("int[]")) {
                styleableAttrs.put(p[2], new HashMap<>());
            }
        }
        for (String line : lines) {
            String[] p = line.trim().split(" ", 4);
            if (p.length == 4 && p[0].equals("int") && p[1].equals("styleable")) {
                String owner = "";
                for (String name : styleableAttrs.keySet()) {
                    // The longest match wins. With styleables Foo and Foo_Bar, the line
                    // Foo_Bar_size belongs to Foo_Bar as attribute size, not to Foo as Bar_size.
                    if (p[2].startsWith(name + "_") && name.length() > owner.length()) {
                        owner = name;
                    }
                }
                if (!owner.isEmpty()) {
                    styleableAttrs.get(owner).put(Integer.parseInt(p[3]), p[2].substring(owner.length() + 1));
                }
            }
        }
        for (String line : lines) {
            String[] p = line.trim().split(" ", 4);
            if (p.length < 4) {
                continue;
            }
            // LinkedHashMap keeps the inner classes in the order their types first appear in
            // R.txt.
            List<String> fields = classes.computeIfAbsent(p[1], k -> new ArrayList<>());
            if (p[0].equals("int[]")) {
                Map<Integer, String> attrs = styleableAttrs.get(p[2]);
                // Strips braces and spaces, so "{ 0x7f010000, 0 }" gives 0x7f010000 and 0. An
                // empty "{ }" gives one empty string, which the loop guard turns into an empty
                // array.
                String[] values = p[3].replaceAll("[{}\\s]", "").split(",");
                StringBuilder array = new StringBuilder();
                for (int i = 0; i < values.length && !values[0].isEmpty(); i++) {
                    int value = Integer.decode(values[i]);
                    // Only zero entries are replaced, using the id of the attribute named at that
                    // index; a non-zero value from R.txt is kept.
                    if (value == 0 && attrs.containsKey(i)) {
                        value = id("attr", attrs.get(i));
                    }
                    array.append(i == 0 ? "" : ", ").append(String.format("0x%08x", value));
                }
                fields.add("        public static int[] " + p[2] + " = { " + array + " };");
            } else if (p[1].equals("styleable")) {
                // Styleable ints are indices into their array, so they are copied unchanged.
                fields.add("        public static int " + p[2] + " = " + p[3] + ";");
            } else {
                // Every other entry takes the dump's id or a fresh one from id(); its value in
                // R.txt is not used.
                fields.add(String.format("        public static int %s = 0x%08x;", p[2], id(p[1], p[2])));
            }
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        classes.forEach((type, fields) -> src.append("    public static final class ").append(type).append(" {\n")
                .append(String.join("\n", fields)).append("\n    }\n"));
        src.append("}\n");
        Path file = outDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src.toString());
    }
}
