// Build step run by exec-maven-plugin in generate-sources (see pom.xml): unpacks the AARs that Maven
// resolved, puts their classes on the class path, makes the R classes and the resource APK with
// Debian's aapt, and writes Robolectric's test_config.properties.
// Arguments: <target dir> <framework-res.apk>

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class PrepareAndroid {
    /**
     * Set first in main, and every later path, including makeAttrsApk's cached apk, resolves
     * against it, so no helper may run before main sets it.
     */
    static Path target;

    public static void main(String[] args) throws Exception {
        // Made absolute because the resource apk path is written into test_config.properties,
        // which must stay valid whatever the reader's working directory.
        target = Paths.get(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        Set<String> packages = new TreeSet<>();
        List<Path> resDirs = new ArrayList<>();
        String aars = Files.readString(target.resolve("aars.txt")).trim();
        // The isEmpty check matters because splitting an empty string gives one empty element,
        // which would be treated as an AAR path.
        for (String aar : aars.isEmpty() ? new String[0] : aars.split(File.pathSeparator)) {
            Path aarPath = Paths.get(aar);
            String name = aarPath.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar").resolve(name);
            // The .done marker is written only after unzip finishes, so an interrupted unpack has
            // no marker and is redone from a deleted directory on the next build.
            boolean fresh = !Files.exists(dir.resolve(".done"));
            if (fresh) {
                unzip(aarPath, dir);
                Files.writeString(dir.resolve(".done"), "");
            }
            // Collects classes.jar plus every jar under libs; classes.jar is listed even when
            // absent, which is why each jar is checked for existence before use.
            try (Stream<Path> jars = Stream.concat(Stream.of(dir.resolve("classes.jar")),
                    Files.exists(dir.resolve("libs")) ? Files.list(dir.resolve("libs")) : Stream.empty())) {
                for (Path jar : jars.collect(Collectors.toList())) {
                    // Freshly unpacked AARs overwrite class files already in classes, so later
                    // AARs win on a first run; cached AARs only fill in files that are missing.
                    if (Files.exists(jar)) unzipClasses(jar, classes, fresh);
                }
            }
            // The manifest's package attribute names an R class aapt must also generate; an AAR
            // without one adds no package.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) packages.add(m.group(1));
            // Resources are copied and patched into aar-res/<name>, and each copy later becomes
            // its own -S directory.
            if (Files.isDirectory(dir.resolve("res"))) {
                Path res = target.resolve("aar-res").resolve(name);
                patchResources(dir.resolve("res"), res);
                resDirs.add(res);
            }
        }
        // Resolved against the working directory, as are all src/main paths here, so the build
        // must run from the project root.
        packages.addAll(projectRPackages(Paths.get("src/main/java")));
        // Dropped from the extra packages; it is the package given as android_custom_package in
        // the config written below.
        packages.remove("com.zentalor");

        // Built before the main aapt run, which takes it as a second -I include.
        Path attrsApk = makeAttrsApk(frameworkRes);

        Path rDir = target.resolve("generated-sources/r");
        // Wiped first so R classes for packages no longer listed do not remain among the sources.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", frameworkRes, "-I", attrsApk.toString(),
                "-J", rDir.toString(), "-F", target.resolve("resources.apk").toString(),
                "--extra-packages", String.join(":", packages)));
        // Project res is the first -S, so aapt takes its resources over same-named ones from AARs;
        // --auto-add-overlay lets later directories add names the first lacks.
        if (Files.isDirectory(Paths.get("src/main/res"))) { cmd.add("-S"); cmd.add("src/main/res"); }
        for (Path res : resDirs) { cmd.add("-S"); cmd.add(res.toString()); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        run(cmd);

        // Written last, after resources.apk exists, to the classpath location where Robolectric
        // looks for it.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + target.resolve("resources.apk")
                + "\nandroid_custom_package=com.zentalor\n");
    }

    /** Packages whose R the sources use: imported ones, and a file's own package where it uses R unqualified. */
    static Set<String> projectRPackages(Path src) throws IOException {
        // A file that imports any R is not also counted for its own package; e.g. package a.b
        // importing x.y.R and using R.id.foo adds only x.y.
        Set<String> result = new TreeSet<>();
        Pattern imported = Pattern.compile("^import\\s+([\\w.]+)\\.R;?\\s*$", Pattern.MULTILINE);
        Pattern own = Pattern.compile("^package\\s+([\\w.]+)", Pattern.MULTILINE);
        // The lookbehind rejects qualified uses like foo.R.id and names like MyR.id; only the
        // listed resource types count, so a file using only R.plurals adds nothing.
        Pattern unqualified = Pattern.compile("(?<![\\w.])R\\.(id|layout|string|drawable|raw|color|dimen|style|anim|array|mipmap|xml|styleable|attr|integer|bool|font|menu)\\.");
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt")).collect(Collectors.toList())) {
                String text = Files.readString(f);
                Matcher m = imported.matcher(text);
                boolean importsR = false;
                while (m.find()) { result.add(m.group(1)); importsR = true; }
                Matcher p = own.matcher(text);
                if (!importsR && p.find() && unqualified.matcher(text).find()) result.add(p.group(1));
            }
        }
        return result;
    }

    /** A small apk of package android declaring the attrs that android-all has and framework-res lacks. */
    static Path makeAttrsApk(String frameworkRes) throws Exception {
        // Cached by file existence, so a later change to framework-res or android-all is not
        // picked up until this apk is deleted.
        Path apk = target.resolve("android-attrs.apk");
        if (Files.exists(apk)) return apk;
        Set<String> known = new HashSet<>();
        // Every attr that framework-res already defines is read from aapt's dump, in the form
        // android:attr/name.
        Matcher m = Pattern.compile("android:attr/(\\w+)").matcher(output(List.of("aapt", "dump", "resources", frameworkRes)));
        while (m.find()) known.add(m.group(1));
        String jar = Files.readString(target.resolve("android-all.txt")).trim();
        StringBuilder values = new StringBuilder("<resources>\n");
        // A null parent loader makes android.R$attr load from the android-all jar alone, not from
        // this tool's own class path.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{Paths.get(jar).toUri().toURL()}, null)) {
            for (Field field : loader.loadClass("android.R$attr").getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) continue;
                int id = field.getInt(null);
                // Keeps ids whose top 16 bits are 0x0101 and that framework-res lacks; e.g.
                // 0x010104f0 passes and 0x01020000 does not.
                if ((id >>> 16) != 0x0101 || known.contains(field.getName())) continue;
                // The broad format accepts any value the attr is given, and the public entry pins
                // its id to the android-all value.
                values.append(String.format("  <attr name=\"%s\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n"
                        + "  <public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n", field.getName(), field.getName(), id));
            }
        }
        values.append("</resources>\n");
        Path dir = target.resolve("android-attrs");
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/attrs.xml"), values.toString());
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // -x tells aapt to assign non-application (extending) ids, which lets the package-android
        // manifest keep the pinned ids.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    /** Copies an AAR's res/ with the changes that aapt v1 needs. */
    static void patchResources(Path from, Path to) throws IOException {
        // The copy is rebuilt from scratch on every run, so files removed from the source do not
        // linger.
        deleteTree(to);
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : files.collect(Collectors.toList())) {
                Path out = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                String folder = f.getParent().getFileName().toString();
                // Skips folders with an API suffix above 29; e.g. values-v31 is dropped while
                // values-v21 and plain values are kept, binary files included.
                Matcher api = Pattern.compile("-v(\\d+)$").matcher(folder);
                if (api.find() && Integer.parseInt(api.group(1)) > 29) continue; // framework-res is API 29
                if (!f.toString().endsWith(".xml")) { Files.copy(f, out); continue; }
                String text = Files.readString(f, StandardCharsets.UTF_8);
                if (folder.startsWith("values")) {
                    // Rewrites a bare id declaration as an equivalent id item.
                    text = text.replaceAll("<id name=\"(\\w+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // Drops format from redeclared android: attrs in either attribute order; a
                    // two-digit percent dimen like 50% becomes a float item 0.50, while 5% or 100%
                    // stay as written.
                    text = text.replaceAll("(<attr name=\"android:\\w+\")\\s+format=\"[^\"]*\"", "$1")
                            .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:\\w+\")", "<attr $1")
                            .replaceAll("<dimen name=\"(\\w+)\">(\\d\\d)%</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"float\">0.$2</item>");
                } else if (folder.startsWith("layout")) {
                    // Turns every @id reference into @+id, so an id used before it is declared is
                    // still created.
                    text = text.replace("\"@id/", "\"@+id/");
                }
                Files.writeString(out, text, StandardCharsets.UTF_8);
            }
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        deleteTree(dir);
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Entries are resolved and normalised inside dir; an earlier copy of the directory
                // was deleted first, so nothing stale remains.
                Path out = dir.resolve(e.getName()).normalize();
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path classes, boolean replace) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // META-INF and directory entries are skipped, so only class files and other
                // resources reach the shared classes tree.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path out = classes.resolve(e.getName()).normalize();
                if (Files.exists(out) && !replace) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order deletes children before their directories; a missing dir returns at
            // once.
            for (Path p : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static String output(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The whole output, with stderr merged in, is read before waitFor, so the process cannot
        // stall on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }

    static void run(List<String> cmd) throws Exception {
        // inheritIO sends aapt's messages to the build log; any nonzero exit aborts the build with
        // the full command.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }
}
