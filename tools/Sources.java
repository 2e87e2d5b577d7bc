import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * The source step of the Maven build (generate-sources, run by exec-maven-plugin as a JDK single-file program).
 * Reads the out-of-build list from README.md (the lines "- `path` — reason" between the markers
 * "<!-- BEGIN out-of-build" and "<!-- END out-of-build -->"; a path ending in "/" stands for a whole folder)
 * and mirrors every other file of src/main/java into target/app-src, which pom.xml gives kotlinc and javac
 * as the source directory. Unchanged files keep their time stamps, so incremental builds stay incremental.
 * The outside libraries' stand-ins in stubs/lib (see README.md) are mirrored into target/app-src too.
 * System properties: readme, src.dir (src/main/java), out.dir (target/app-src), [stubs.dir (stubs/lib)].
 */
public class Sources {
    static final Pattern ENTRY = Pattern.compile("^- `([^`]+)`");

    public static void main(String[] args) throws IOException {
        Path readme = Path.of(System.getProperty("readme"));
        Path src = Path.of(System.getProperty("src.dir"));
        Path out = Path.of(System.getProperty("out.dir"));
        Set<String> files = new HashSet<>();
        List<String> folders = new ArrayList<>();
        boolean in = false;
        for (String line : Files.readAllLines(readme)) {
            if (line.startsWith("<!-- BEGIN out-of-build")) in = true;
            else if (line.startsWith("<!-- END out-of-build")) in = false;
            else if (in) {
                Matcher m = ENTRY.matcher(line);
                if (!m.find()) continue;
                String p = m.group(1).replaceFirst("^src/main/java/", "");
                if (p.endsWith("/")) folders.add(p); else files.add(p);
            }
        }
        Set<Path> keep = new HashSet<>();
        int copied = 0, left = 0;
        List<Path> all;
        try (Stream<Path> s = Files.walk(src)) { all = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
        Path stubs = Path.of(System.getProperty("stubs.dir", "stubs/lib"));
        if (Files.isDirectory(stubs)) try (Stream<Path> s = Files.walk(stubs)) {
            all.addAll(s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()));
        }
        for (Path f : all) {
            String rel = (f.startsWith(src) ? src : stubs).relativize(f).toString().replace('\\', '/');
            if (f.startsWith(src) && (files.contains(rel) || folders.stream().anyMatch(rel::startsWith))) { left++; continue; }
            Path o = out.resolve(rel);
            keep.add(o);
            if (Files.exists(o) && Files.mismatch(f, o) == -1) continue;
            Files.createDirectories(o.getParent());
            Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING);
            copied++;
        }
        int removed = 0;
        if (Files.isDirectory(out)) try (Stream<Path> s = Files.walk(out)) {
            for (Path o : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!keep.contains(o)) { Files.delete(o); removed++; }
        }
        // classes compiled from a source that has changed or left the build must not stay on the class path:
        // target/classes is made anew (tools/AndroidRes.java puts the libraries' classes and R back into it)
        Path classes = out.resolveSibling("classes");
        if ((copied > 0 || removed > 0) && Files.isDirectory(classes)) try (Stream<Path> s = Files.walk(classes)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
        System.out.printf("sources: %d files in the build (%d updated), %d out of the build%n", keep.size(), copied, left);
    }
}
