#!/usr/bin/env bash
# Build step before compiling (run by maven-antrun-plugin with the target folder):
# unpacks the AARs onto the class path, makes R and the resource file that Robolectric reads with
# Debian's aapt, and lays out src/main/java less the files named in build/skip.txt.
set -euo pipefail
base=$(pwd); t=$1
cd "$t"
rm -rf filtered-src && mkdir -p classes generated-sources/r test-classes/com/android/tools
pkgs=(com.dranotix.presence com.dranotix.tickets com.hollywoodparkca.sofi com.ixsafen.blazesdk com.vallavel.alliance.sdks.rover com.vallavel.alliance.sdks.ticketmaster)
# The AARs are unpacked and their resources normalized once for each pom.xml.
if [[ ! aar.stamp -nt $base/pom.xml ]]; then
rm -rf aar res-norm && mkdir -p aar res-norm
for a in aars/*.aar; do
  n=$(basename "$a" .aar)
  unzip -o -q "$a" -d "aar/$n"
  [[ -f aar/$n/classes.jar ]] && unzip -o -q "aar/$n/classes.jar" -d classes || [[ $? == 1 ]]
  for j in aar/$n/libs/*.jar; do [[ -f $j ]] && unzip -o -q "$j" -d classes || [[ $? == 1 ]]; done
  if [[ -d aar/$n/res ]] && [[ -n $(ls -A "aar/$n/res") ]]; then
    cp -r "aar/$n/res" "res-norm/$n"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$n/AndroidManifest.xml" | head -1)
  [[ -n $p && -f aar/$n/R.txt ]] && echo "$p=aar/$n/R.txt" >> aar/packages.txt
done
# aapt v1 reads neither some aapt2 forms nor attributes newer than its framework (API 29).
find res-norm -maxdepth 2 -type d -regex '.*-v\(3[0-9]\)\b.*' -exec rm -rf {} +
# Macros are replaced by their values first.
find res-norm -name '*.xml' -print0 | xargs -0 perl -0ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' > macros.tsv
find res-norm -name '*.xml' -print0 | xargs -0 perl -0pi -e '
  BEGIN { local $/ = "\n"; open my $m, "<", "macros.tsv"; %mac = map { chomp; split /\t/ } <$m>; }
  1 while s/\@macro\/([\w.]+)/$mac{$1}/g;
  s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
  s/<macro\b[^>]*\/>|<macro\b.*?<\/macro>//gs;
  s/\s*<item name="android:(lStar)"[^>]*>.*?<\/item>//gs;
  s/\s+android:lStar="[^"]*"//g;
  s/<attr name="android:lStar"\s*\/>//g;
  s/<attr format="[^"]*" name="android:/<attr name="android:/g;
  s/"\@id\//"\@+id\//g;
  s/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g;
  s/(<declare-styleable\b.*?<\/declare-styleable>)/my $b=$1; my %s; $b =~ s{\s*<attr name="([^"]+)"(\s*\/>|.*?<\/attr>)}{ $s{$1}++ ? "" : $& }gse; $b/gse;
'
rm -rf classes/META-INF/versions classes/META-INF/*.SF
touch aar.stamp
fi
resargs=(); for d in res-norm/*; do resargs+=(-S "$d"); done
extra=$(printf '%s\n' "${pkgs[@]}" | paste -sd:)
# aapt runs again only when a resource, the manifest or the libraries changed.
if [[ ! -f resources.ap_ || aar.stamp -nt resources.ap_ ]] || [[ -n $(find "$base/src/main" -path "$base/src/main/java" -prune -o -newer resources.ap_ -print) ]]; then
rm -rf generated-sources/r && mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resargs[@]}" \
  $( [[ -d $base/src/main/assets ]] && echo -A "$base/src/main/assets" ) \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J generated-sources/r -F resources.ap_
find generated-sources/r -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}gs; s/\n\s*\n/\n/g'
perl "$base/build/lib-r.pl" generated-sources/r/com/vallavel/alliance/core/R.java generated-sources/r $(cat aar/packages.txt)
fi
cat > test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.vallavel.alliance.core
P
cp -r "$base/src/main/java" filtered-src
{ grep -v -e '^#' -e '^$' "$base/build/skip.txt" || true; } | sed 's|^|filtered-src/|' | xargs -r rm -f
