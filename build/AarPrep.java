import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper, run by Maven as "java build/AarPrep.java" (JDK only, no compile step).
 * 1. Unzips every AAR that maven-dependency-plugin copied; puts their classes into the classes dir.
 * 2. Rewrites the aapt2-only bits of their resources so that aapt v1 (API 29) takes them.
 * 3. Runs aapt: app R.java, R.txt and the binary resource apk that Robolectric loads.
 * 4. Writes one small R.java per library package from its own R.txt, with the app's final ids.
 * 5. Writes com/android/tools/test_config.properties for Robolectric.
 */
public class AarPrep {
  public static void main(String[] a) throws Exception {
    Map<String, String> o = new HashMap<>();
    for (String s : a) { int i = s.indexOf('='); o.put(s.substring(0, i), s.substring(i + 1)); }
    Path aars = Path.of(o.get("aars")), testAars = Path.of(o.get("testAars")), rDir = Path.of(o.get("rDir"));
    Path classes = Path.of(o.get("classes")), testClasses = Path.of(o.get("testClasses"));
    Path manifest = Path.of(o.get("manifest")), apk = Path.of(o.get("apk"));

    List<Path> libs = unpackAll(aars, classes);
    unpackAll(testAars, testClasses);

    // aapt2 <macro> values are inlined by aapt2; collect them from every library first.
    Map<String, String> macros = new HashMap<>();
    Pattern macroDef = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
    for (Path lib : libs) for (Path f : xmls(lib.resolve("res"), "values")) {
      Matcher m = macroDef.matcher(Files.readString(f));
      while (m.find()) macros.put(m.group(1), m.group(2));
    }
    for (Path lib : libs) fixResources(lib.resolve("res"), macros, macroDef);

    List<String> cmd = new ArrayList<>(List.of(o.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-crunch", "-M", manifest.toString(), "-I", o.get("framework"),
        "-S", o.get("res")));
    if (o.containsKey("assets") && Files.isDirectory(Path.of(o.get("assets")))) { cmd.add("-A"); cmd.add(o.get("assets")); }
    for (Path lib : libs) if (Files.isDirectory(lib.resolve("res"))) { cmd.add("-S"); cmd.add(lib.resolve("res").toString()); }
    Files.createDirectories(rDir);
    cmd.addAll(List.of("-J", rDir.toString(), "-F", apk.toString(), "--output-text-symbols", apk.getParent().toString()));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

    // Final ids of every symbol, from the app's R.txt ("int attr foo 0x7f010000").
    Map<String, String> ids = new HashMap<>();
    for (String l : Files.readAllLines(apk.getParent().resolve("R.txt"))) {
      String[] t = l.split(" ", 4);
      ids.put(t[1] + " " + t[2], t[3]);
    }
    int missing = 0;
    Set<String> done = new HashSet<>(Set.of(o.get("package")));
    for (Path lib : libs) {
      Path rTxt = lib.resolve("R.txt");
      if (!Files.exists(rTxt) || Files.size(rTxt) == 0) continue;
      Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(lib.resolve("AndroidManifest.xml")));
      if (!m.find() || !done.add(m.group(1))) continue;
      String pkg = m.group(1);
      Map<String, StringBuilder> types = new TreeMap<>();
      for (String l : Files.readAllLines(rTxt)) {
        String[] t = l.split(" ", 4);
        if (t.length < 4) continue;
        String v = ids.get(t[1] + " " + t[2]);
        if (v == null) { missing++; v = t[0].equals("int[]") ? "{ }" : "0"; }
        types.computeIfAbsent(t[1], k -> new StringBuilder())
            .append("    public static final ").append(t[0]).append(' ').append(t[2]).append(" = ").append(v).append(";\n");
      }
      StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
      types.forEach((type, body) -> src.append("  public static final class ").append(type).append(" {\n").append(body).append("  }\n"));
      Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, src.append("}\n"));
    }
    if (missing > 0) System.out.println("AarPrep: " + missing + " library R symbols not in the app's R.txt (set to 0)");

    Path props = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(props.getParent());
    Files.writeString(props, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
        + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
        + "android_custom_package=" + o.get("package") + "\n");
  }

  /** Unzips each *.aar of dir into dir/NAME/ (once) and the classes of its jars into classes. */
  static List<Path> unpackAll(Path dir, Path classes) throws IOException {
    List<Path> out = new ArrayList<>();
    if (!Files.isDirectory(dir)) return out;
    List<Path> aars;
    try (Stream<Path> s = Files.list(dir)) { aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().toList(); }
    for (Path aar : aars) {
      Path to = dir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
      out.add(to);
      if (Files.exists(to)) continue;
      unzip(Files.readAllBytes(aar), to, n -> true);
      try (Stream<Path> s = Files.walk(to)) {
        for (Path jar : s.filter(f -> f.equals(to.resolve("classes.jar"))  // not lint.jar
            || f.getParent().equals(to.resolve("libs")) && f.toString().endsWith(".jar")).toList())
          unzip(Files.readAllBytes(jar), classes, n -> !n.endsWith("module-info.class") && !n.startsWith("META-INF/versions/"));
      }
    }
    return out;
  }

  static void unzip(byte[] zip, Path to, java.util.function.Predicate<String> keep) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(zip))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        Path f = to.resolve(e.getName()).normalize();
        if (e.isDirectory() || !keep.test(e.getName()) || !f.startsWith(to)) continue;
        Files.createDirectories(f.getParent());
        Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static List<Path> xmls(Path res, String dirPrefix) throws IOException {
    if (!Files.isDirectory(res)) return List.of();
    try (Stream<Path> s = Files.walk(res, 2)) {
      return s.filter(f -> f.toString().endsWith(".xml") && f.getParent().getFileName().toString().startsWith(dirPrefix)).toList();
    }
  }

  /** aapt v1 links against API 29 and knows no aapt2 syntax: rewrite what AARs use of it. */
  static void fixResources(Path res, Map<String, String> macros, Pattern macroDef) throws IOException {
    if (!Files.isDirectory(res)) return;
    List<Path> dirs;
    try (Stream<Path> s = Files.list(res)) { dirs = s.toList(); }
    for (Path d : dirs)  // resources for API 30+ may name framework resources that API 29 lacks
      if (d.getFileName().toString().matches(".*-v(3\\d|[4-9]\\d)(-.*)?")) {
        try (Stream<Path> s = Files.walk(d)) { s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
      }
    Pattern macroUse = Pattern.compile("@macro/(\\w+)");
    for (Path f : xmls(res, "")) {
      String t = Files.readString(f), n = t;
      if (f.getParent().getFileName().toString().startsWith("values")) {
        n = n.replaceAll("<id name=(\"[^\"]+\")\\s*/>", "<item type=\"id\" name=$1/>")
            .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
            .replace("<attr name=\"android:lStar\"/>", "<attr format=\"float\" name=\"android_lStar\"/>")
            .replaceAll("<dimen name=(\"[^\"]+\")>([-0-9.]+%)</dimen>", "<item name=$1 type=\"dimen\" format=\"fraction\">$2</item>");
        n = macroDef.matcher(n).replaceAll("");
      } else {
        n = n.replace("\"@id/", "\"@+id/");  // aapt v1 wants an id defined before it is referenced
      }
      n = macroUse.matcher(n).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
      if (!n.equals(t)) Files.writeString(f, n);
    }
  }
}
