import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Build helper, run by Maven as "java build/SrcPrep.java src=DIR out=DIR pending=FILE".
 * Copies the sources of src into out, less each path (relative to src) that the pending file lists,
 * so that the build compiles the first commit's files that compile and leaves the others out.
 * With pending= empty (mvn -Dall ...) nothing is left out, to list the gaps.
 */
public class SrcPrep {
  public static void main(String[] a) throws IOException {
    Map<String, String> o = new HashMap<>();
    for (String s : a) { int i = s.indexOf('='); o.put(s.substring(0, i), s.substring(i + 1)); }
    Path src = Path.of(o.get("src")), out = Path.of(o.get("out"));
    String pendingFile = o.getOrDefault("pending", "");
    Set<String> pending = new HashSet<>();
    if (!pendingFile.isBlank() && Files.exists(Path.of(pendingFile)))
      for (String l : Files.readAllLines(Path.of(pendingFile))) if (!l.isBlank()) pending.add(l.trim());
    if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) {
      s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
    }
    int copied = 0;
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).toList()) {
        String rel = src.relativize(f).toString().replace('\\', '/');
        if (pending.contains(rel)) continue;
        Path to = out.resolve(rel);
        Files.createDirectories(to.getParent());
        Files.copy(f, to);
        copied++;
      }
    }
    System.out.println("SrcPrep: " + copied + " files in the build, " + pending.size() + " pending");
  }
}
