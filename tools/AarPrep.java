import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by maven-antrun-plugin with the JDK's source launcher (java AarPrep.java ...).
 *
 *   prepare <aarDir> <classesDir> <resOutDir>
 *       For every *.aar under aarDir: unzip classes.jar and libs/*.jar into classesDir (so javac, kotlinc
 *       and surefire see them), copy res/ into resOutDir/NNN-artifact/ rewritten so that Debian's aapt (v1,
 *       framework API 29) accepts it, and write resOutDir/packages.txt with the AARs' R packages.
 *   rstubs <buildSrcDir> <manifest> <packagesFile> [extraPackage...]
 *       After aapt wrote the app's R.java: make its nested classes non-final and write, for each AAR package,
 *       an R whose nested classes extend the app's (library code reads R fields with getstatic, which the
 *       JVM resolves through the superclass), instead of one 2.5 MB copy of R per package.
 */
public class AarPrep {
    static final Set<String> SKIP_RES_GROUPS = Set.of("com/android/support/", "android/arch/"); // old support libs: classes only
    static final Set<String> NEWER_ANDROID_ATTRS = Set.of("lStar"); // declared in AAR styleables, unknown to API 29

    public static void main(String[] a) throws Exception {
        if (a[0].equals("prepare")) prepare(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]));
        else if (a[0].equals("rstubs")) rstubs(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]), Arrays.copyOfRange(a, 4, a.length));
        else throw new IllegalArgumentException(a[0]);
    }

    static void prepare(Path aarDir, Path classes, Path resOut) throws IOException {
        List<Path> aars;
        try (Stream<Path> s = Files.walk(aarDir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList(); }
        deleteTree(resOut);
        Files.createDirectories(resOut);
        Map<String, String> macros = new HashMap<>();
        for (Path aar : aars) if (wantsRes(aarDir, aar)) try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries()))
                if (e.getName().matches("res/values[^/]*/[^/]+\\.xml")) {
                    Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(read(z, e));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
        }
        Set<String> packages = new TreeSet<>();
        int n = 0;
        for (Path aar : aars) try (ZipFile z = new ZipFile(aar.toFile())) {
            boolean res = wantsRes(aarDir, aar);
            Path dest = resOut.resolve(String.format("%03d-%s", n++, aar.getFileName().toString().replace(".aar", "")));
            for (ZipEntry e : Collections.list(z.entries())) {
                String name = e.getName();
                if (name.equals("classes.jar") || name.matches("libs/[^/]+\\.jar")) {
                    unjar(z.getInputStream(e), classes);
                } else if (res && name.equals("AndroidManifest.xml")) {
                    Matcher m = Pattern.compile("\\spackage=\"([^\"]+)\"").matcher(read(z, e));
                    if (m.find()) packages.add(m.group(1));
                } else if (res && name.startsWith("res/") && !e.isDirectory()) {
                    String dir = name.split("/")[1];
                    Matcher v = Pattern.compile("-v(\\d+)$").matcher(dir);
                    if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue; // API 30+ resources need a newer framework
                    Path out = dest.resolve(name.substring(4));
                    Files.createDirectories(out.getParent());
                    if (name.endsWith(".xml")) Files.writeString(out, fix(read(z, e), dir.startsWith("values"), macros));
                    else try (InputStream in = z.getInputStream(e)) { Files.copy(in, out); }
                }
            }
        }
        Files.writeString(resOut.resolve("packages.txt"), String.join(":", packages));
    }

    /** Rewrites of aapt2-era resource XML into what aapt v1 accepts. */
    static String fix(String t, boolean values, Map<String, String> macros) {
        t = t.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>\\s*", "");
        for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
            t = m.replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
        }
        t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        t = t.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        t = t.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
        for (String attr : NEWER_ANDROID_ATTRS) // keeps the R field name <Styleable>_android_<attr> that library code reads
            t = t.replace("<attr name=\"android:" + attr + "\"/>", "<attr name=\"android_" + attr + "\" format=\"float\"/>");
        if (!values) t = t.replace("=\"@id/", "=\"@+id/"); // aapt v1 rejects forward references to ids
        return t;
    }

    static void rstubs(Path buildSrc, Path manifest, Path packagesFile, String... extraPackages) throws IOException {
        Matcher pm = Pattern.compile("\\spackage=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!pm.find()) throw new IllegalStateException("no package in " + manifest);
        String app = pm.group(1);
        Path rJava = buildSrc.resolve(app.replace('.', '/')).resolve("R.java");
        String r = Files.readString(rJava).replace("public static final class ", "public static class ");
        Files.writeString(rJava, r);
        List<String> types = new ArrayList<>();
        Matcher tm = Pattern.compile("public static class (\\w+)").matcher(r);
        while (tm.find()) types.add(tm.group(1));
        String pkgs = Files.readString(packagesFile).trim();
        Set<String> all = new TreeSet<>(Arrays.asList(extraPackages)); // the app's own library packages (audioengine)
        if (!pkgs.isEmpty()) all.addAll(Arrays.asList(pkgs.split(":")));
        for (String pkg : all) {
            if (pkg.equals(app)) continue;
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\n/** Generated: resources of " + pkg + " live in " + app + ".R */\npublic final class R {\n    private R() {}\n");
            for (String t : types) sb.append("    public static final class ").append(t).append(" extends ").append(app).append(".R.").append(t).append(" { private ").append(t).append("() {} }\n");
            Path out = buildSrc.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n").toString());
        }
    }

    static boolean wantsRes(Path aarDir, Path aar) {
        String rel = aarDir.relativize(aar).toString().replace('\\', '/');
        return SKIP_RES_GROUPS.stream().noneMatch(rel::startsWith);
    }

    static void unjar(InputStream jar, Path dest) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")) continue;
            Path out = dest.resolve(n).normalize();
            if (!out.startsWith(dest)) continue;
            Files.createDirectories(out.getParent());
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String read(ZipFile z, ZipEntry e) throws IOException {
        try (InputStream in = z.getInputStream(e)) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) { for (Path q : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(q); }
    }
}
