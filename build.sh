#!/usr/bin/env bash
# The resource step of the Maven build (generate-sources), run by exec-maven-plugin from the project's root:
# unzips the AARs into target/classes, runs Debian's aapt over src/main/res and each AAR's res (R for every
# package that the code takes R from, R2 as a copy where the code imports it, target/resources.ap_), writes
# Robolectric's test_config.properties and the source lists for kotlinc and javac, less excluded.txt.
# Arguments: the build directory (target) and the exclusion list (excluded.txt).
set -euo pipefail
T=${1:-target}
EXCLUDED=${2:-excluded.txt}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
mkdir -p $T/classes $T/aar $GEN $T/test-classes/com/android/tools

# 1. AARs: classes on the class path, res (less the old support library's) for aapt, manifest package for R
res_args=()
packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case "$name" in
      # built against the old support library: their class files are pointed at androidx first (jetify.py)
      io.github.scwang90.*|com.github.lecho.*|com.alibaba.arouter-api-*)
        unzip -q -o "$dir"/classes.jar -d "$dir"/jetified && python3 jetify.py "$dir"/jetified && cp -r "$dir"/jetified/. $T/classes ;;
      *)
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes; done ;;
    esac
    # aapt 1 refuses a format= on an <attr name="android:..."> inside a library's values
    # and takes no <id> tag in values
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/(<attr name="android:[^"]*")[^>]*format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' \
      -e 's/<id (name="[^"]*")\/>/<item type="id" \1\/>/g' {} +
    # nor an @id/ that is defined further down a layout
    [ -d "$dir/res" ] && find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  fi
  case "$name" in com.android.support.*) continue ;; esac
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# 2. the source lists: src/main/java and stubs/, less the paths (or path prefixes) in excluded.txt
grep -v '^\s*#' "$EXCLUDED" | sed '/^\s*$/d; s/[.[\*^$]/\\&/g; s|^|^src/main/java/|' > $T/excluded.patterns
list_sources() {
  find src/main/java \( -name '*.java' -o -name '*.kt' \) | sort | grep -v -f $T/excluded.patterns || true
  find stubs -path stubs/school-server -prune -o \( -name '*.java' -o -name '*.kt' \) -print | sort
}
list_sources > $T/sources.txt

# 3. packages that take R (imported, or used bare in their own package) and R2
app_packages=$(cat $T/sources.txt | xargs grep -hoE '^import [a-z][A-Za-z0-9_.]*\.R2?(;|$)' | sed -E 's/^import //; s/\.R2?;?$//' | sort -u || true)
bare=$(cat $T/sources.txt | xargs grep -lE '(^|[^.A-Za-z0-9_])R2?\.(id|layout|string|color|drawable|mipmap|style|dimen|array|anim|raw|xml|attr|styleable)\.' \
  | xargs -r grep -hoE '^package [a-z][A-Za-z0-9_.]*' | sed 's/^package //' | sort -u || true)
all_packages=$(printf '%s\n' "${packages[@]}" $app_packages $bare | grep -vx 'com.xh.school' | sort -u | paste -sd: -)

rm -rf $GEN && mkdir -p $GEN
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res_args[@]}" -A src/main/assets \
  -J $GEN --extra-packages "$all_packages" -F $T/resources.ap_

r2_packages=$(cat $T/sources.txt | xargs grep -hoE '^import [a-z][A-Za-z0-9_.]*\.R2(;|$)' | sed -E 's/^import //; s/\.R2;?$//' | sort -u || true)
for p in $r2_packages; do
  d=$GEN/${p//.//}
  sed 's/public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done
find $GEN -name '*.java' >> $T/sources.txt

# 4. Robolectric reads the compiled resources through this file on the test class path
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.xh.school
EOF

# 5. compiler arguments
cp="$(cat $T/compile.classpath):$T/classes"
{
  echo "-no-stdlib -no-reflect -jvm-target 11 -Xskip-metadata-version-check -nowarn"
  # android-all marks the platform API @android.annotation.Nullable; the SDK's android.jar that the
  # code was written against makes those warnings only, so they are warnings here too
  echo "-Xnullability-annotations=@android.annotation:warn"
  echo "-Xplugin=$T/kotlin-plugins/kotlin-android-extensions.jar"
  echo "-Xplugin=$T/kotlin-plugins/kotlin-parcelize-compiler.jar"
  echo "-P \"plugin:org.jetbrains.kotlin.android:package=com.xh.school,plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res,plugin:org.jetbrains.kotlin.android:features=views\""
  echo "-cp \"$cp\""
  echo "-d $T/kotlin-classes"
  cat $T/sources.txt
} > $T/kotlinc.args
grep -q '\.kt$' $T/sources.txt || echo "-version" > $T/kotlinc.args
{
  echo "-d $T/classes -encoding UTF-8 -nowarn -proc:none --release 17 -Xmaxerrs 100000"
  echo "-cp \"$cp\""
  grep '\.java$' $T/sources.txt
} > $T/javac.args
