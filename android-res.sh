#!/usr/bin/env bash
# Run by Maven (generate-sources, see pom.xml) after target/aars/*.aar and target/android-34/ were fetched:
#  - puts every AAR's classes.jar (and libs/*.jar) into target/classes, i.e. on Maven's compile and test class paths
#  - aapt: links src/main/res with every AAR's res/ against the API 34 framework table (android-all 14)
#    into target/resources.ap_ (for Robolectric) and R.java for the app
#  - R.java for each library package (AARs ship none), with the app's final ids, then compiles all R classes
set -euo pipefail
cd "$(dirname "$0")"
T=target

if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt unzip >/dev/null
fi

rm -rf "$T/aar" "$T/app-res" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
cp -r src/main/res "$T/app-res"
res=()
declare -A rtxt=()
for f in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$T/classes" || [ $? -eq 1 ]   # 1 = warning, e.g. an empty classes.jar
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then   # the library's code uses R fields
    pkg=$(grep -o '[[:space:]]package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    rtxt[$pkg]+=" $d/R.txt"
  fi
done

# aapt (v1) predates value syntax that current AARs use; rewrite it:
#  <id name=x/> -> <item type="id" name=x/>; <dimen>30%</dimen> -> fraction item; no format= on <attr name="android:..">
perl -0777 -i -pe '
  s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<dimen name="([^"]+)">([\d.]+%p?)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
  s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)}{$1$2}g;
  s{(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
' "$T"/aar/*/res/values*/*.xml
#  (also in a copy of the app's res:) expand <macro>s; attribute values "@id/x" -> "@+id/x"
#  (aapt v1 rejects references to ids that are declared further down)
perl -0777 -e '
  my (%m, @files);
  for my $f (map { glob("$_/*/*.xml") } @ARGV) { push @files, $f; local $/; open my $h, "<", $f or die; my $s = <$h>;
    $m{$1} = $2 =~ s/^\s+|\s+$//gr while $s =~ m{<macro name="([^"]+)">(.*?)</macro>}gs }
  for my $f (@files) { local $/; open my $h, "<", $f or die; my $s = <$h>; my $o = $s;
    $s =~ s{\s*<macro name="[^"]+">.*?</macro>}{}gs;
    $s =~ s{="\@id/}{="\@+id/}g unless $f =~ m{/values[^/]*/};
    1 while $s =~ s{\@macro/([\w.]+)}{$m{$1} // die "unknown macro $1 in $f"}ge;
    if ($s ne $o) { open my $w, ">", $f or die; print $w $s } }
' "$T/app-res" "$T"/aar/*/res

(cd "$T/android-34" && jar cfM ../android-34.apk resources.arsc AndroidManifest.xml)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-crunch --extra-packages com.synetra.payments:app.onboarding:app.promo \
  -M src/main/AndroidManifest.xml -S "$T/app-res" "${res[@]}" "${assets[@]}" -I "$T/android-34.apk" \
  -J "$T/generated-sources/r" --output-text-symbols "$T" -F "$T/resources.ap_"

for pkg in "${!rtxt[@]}"; do
  out="$T/generated-sources/r/${pkg//.//}/R.java"; mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; typ[$2 " " $3] = $1; next }
    (($2 " " $3) in val) && !seen[$2 " " $3]++ {
      k = $2 " " $3; body[$2] = body[$2] "    public static final " typ[k] " " $3 " = " val[k] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (c in body) printf "  public static final class %s {\n%s  }\n", c, body[c]
          print "}" }' "$T/R.txt" ${rtxt[$pkg]} > "$out"
done
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/generated-sources/r" -name R.java)
