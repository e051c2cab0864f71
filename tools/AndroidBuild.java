/*
 * Runs one of four independent build steps chosen by the first argument, each reading input files
 * and writing text output. stable-ids turns R.java into an aapt2 stable-id list, manifest appends
 * activities from AAR directories marked with a ".test" file to the app manifest, r-classes writes
 * per-package R.java sources from each AAR's R.txt using ids from a final R.txt, and left-out
 * prints paths from one README section. The steps share no state and talk to each other only
 * through files.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Small build steps of tools/android-build.sh, run as `java tools/AndroidBuild.java <step> ...`. */
public class AndroidBuild {
    public static void main(String[] a) throws Exception {
        // Arguments are positional and unchecked; an unknown step name is rethrown as
        // IllegalArgumentException carrying that name.
        switch (a[0]) {
            case "stable-ids" -> stableIds(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]));
            case "manifest" -> manifest(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]));
            case "r-classes" -> rClasses(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]), Path.of(a[4]));
            case "left-out" -> leftOut(Path.of(a[1]));
            default -> throw new IllegalArgumentException(a[0]);
        }
    }

    /** aapt2 --stable-ids from the app's R.java; R field names map back to resource names found in res/. */
    static void stableIds(Path rJava, Path res, Path out) throws Exception {
        // Maps the underscore field form back to the resource name, e.g. key Theme_App to
        // Theme.App; a later file with the same key overwrites the earlier one.
        Map<String, String> names = new HashMap<>();
        Pattern named = Pattern.compile("<(?:style|item|string|color)[^>]*\\bname=\"([^\"]+)\"");
        try (var files = Files.walk(res)) {
            for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                if (!p.toString().endsWith(".xml")) continue;
                Matcher m = named.matcher(Files.readString(p));
                while (m.find()) names.put(m.group(1).replace('.', '_'), m.group(1));
            }
        }
        StringBuilder sb = new StringBuilder();
        // Each field is attributed to the nearest preceding inner class; fields before any such
        // class would get "null" as their type.
        String type = null;
        Pattern cls = Pattern.compile("class (\\w+) \\{"), field = Pattern.compile("int (\\w+) = (\\d+);");
        for (String line : Files.readAllLines(rJava)) {
            Matcher c = cls.matcher(line), f = field.matcher(line);
            // The outer class R is skipped so it never becomes a resource type.
            if (c.find() && !c.group(1).equals("R")) type = c.group(1);
            else if (f.find()) sb.append(String.format("cn.bravovio.learn:%s/%s = 0x%08x%n", type,
                    names.getOrDefault(f.group(1), f.group(1)), Long.parseLong(f.group(2))));
        }
        Files.writeString(out, sb);
    }

    /** The app's manifest plus the activities of the test-only AARs (there is no manifest merger). */
    static void manifest(Path app, Path aars, Path out) throws Exception {
        var dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness keeps android: attributes bound to their namespace through import
        // and serialization.
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(app.toFile());
        // A manifest without an application element fails at the first append.
        Element application = (Element) doc.getElementsByTagName("application").item(0);
        // listFiles returns null when the path is not a directory, which requireNonNull turns into
        // an exception; activity order follows the listing order.
        for (File dir : Objects.requireNonNull(aars.toFile().listFiles())) {
            File m = new File(dir, "AndroidManifest.xml");
            if (!new File(dir, ".test").exists() || !m.exists()) continue;
            NodeList acts = dbf.newDocumentBuilder().parse(m).getElementsByTagName("activity");
            // A deep import copies each activity with its children, such as intent filters, into
            // this document.
            for (int i = 0; i < acts.getLength(); i++) application.appendChild(doc.importNode(acts.item(i), true));
        }
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(out.toFile()));
    }

    /** One R.java per AAR package: the symbols of its R.txt with the ids of the final link. */
    static void rClasses(Path aars, Path finalR, Path mainOut, Path testOut) throws Exception {
        // Keys are "type name", e.g. "drawable icon" for the line "int drawable icon 0x7f080001";
        // every line here needs at least three space-separated fields.
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(finalR)) {
            String[] p = line.split(" ", 4);
            ids.put(p[1] + " " + p[2], line);
        }
        // Sorted maps and sets give deterministic output, and the set drops identical lines when
        // several AARs share a package.
        Map<String, TreeMap<String, TreeSet<String>>> byPackage = new TreeMap<>();
        Map<String, Boolean> testOnly = new HashMap<>();
        for (File dir : Objects.requireNonNull(aars.toFile().listFiles())) {
            File rTxt = new File(dir, "R.txt"), m = new File(dir, "AndroidManifest.xml");
            if (!rTxt.exists() || rTxt.length() == 0 || !m.exists()) continue;
            var dbf = DocumentBuilderFactory.newInstance();
            String pkg = dbf.newDocumentBuilder().parse(m).getDocumentElement().getAttribute("package");
            boolean test = new File(dir, ".test").exists();
            // A package counts as test-only only if every AAR directory declaring it has a ".test"
            // marker.
            testOnly.merge(pkg, test, Boolean::logicalAnd);
            var types = byPackage.computeIfAbsent(pkg, k -> new TreeMap<>());
            for (String line : Files.readAllLines(rTxt.toPath())) {
                String[] p = line.split(" ", 4);
                // Only symbols present in the final link are kept, and they take the final line's
                // ids, not the AAR's own.
                if (p.length >= 3 && ids.containsKey(p[1] + " " + p[2]))
                    types.computeIfAbsent(p[1], k -> new TreeSet<>()).add(ids.get(p[1] + " " + p[2]));
            }
        }
        for (var e : byPackage.entrySet()) {
            if (e.getKey().equals("cn.bravovio.learn")) continue;
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (var type : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (String line : type.getValue()) {
                    String[] p = line.split(" ", 4);
                    // An int[] value like "{ 0x7f010001, 0x7f010002 }" is written as "{0x7f010001,
                    // 0x7f010002}".
                    sb.append("    public static ").append(p[0]).append(' ').append(p[2]).append(" = ")
                      .append(p[0].equals("int[]") ? p[3].replace("{ ", "{").replace(" }", "}") : p[3]).append(";\n");
                }
                sb.append("  }\n");
            }
            // E.g. package com.example.lib goes to com/example/lib/R.java under the chosen root.
            Path dir = (testOnly.get(e.getKey()) ? testOut : mainOut).resolve(e.getKey().replace('.', '/'));
            Files.createDirectories(dir);
            Files.writeString(dir.resolve("R.java"), sb.append("}\n"));
        }
    }

    /** The paths listed in backquotes under the README's "Left out of the build" heading. */
    static void leftOut(Path readme) throws Exception {
        boolean in = false;
        Pattern path = Pattern.compile("^- `([^`]+)`");
        for (String line : Files.readAllLines(readme)) {
            // Each "## " heading resets the flag; "### " subheadings do not match, so they keep
            // the current section.
            if (line.startsWith("## ")) in = line.startsWith("## Left out of the build");
            // Only list items starting at column zero with "- `" match, and just their first
            // backquoted span is printed.
            Matcher m = path.matcher(line);
            if (in && m.find()) System.out.println(m.group(1));
        }
    }
}
