#!/usr/bin/env bash
# Build step run by Maven at generate-sources (see pom.xml):
#  1. unpacks every aar that Maven copied: its jars into target/classes, its res for aapt;
#  2. runs Debian's aapt: R classes for the app's and the libraries' packages, and target/app.ap_;
#  3. tells Robolectric where the app is (com/android/tools/test_config.properties);
#  4. lays the sources that are in the build into target/app-sources (src/main/java less the
#     files that the pom lists as left out).
set -euo pipefail
target=$1; left_out=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar"

explode() { # aar, output dir
    local dir="$target/aar/$(basename "$1" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$2" || [ $? = 11 ]; }
    done
    return 0
}

res_args=(); packages=com.teltavia.basecomponet:com.teltavia.alipayfacecertifycomponent:com.teltavia.usercomponent:com.teltavia.videocomponet:com.teltavia.dyvideobusiness:com.teltavia.x5webviewcomponent:com.alrilia.umengsharecomponent:com.teltavia.privacypolicydialog
for aar in "$target"/aars/*.aar; do
    explode "$aar" "$target/classes"
    dir="$target/aar/$(basename "$aar" .aar)"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # androidx resources repeat the support library's under the same names: their classes only
    if [[ $pkg != androidx.* ]] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages="$packages:$pkg"
    fi
done
for aar in "$target"/test-aars/*.aar; do explode "$aar" "$target/test-classes"; done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res_args[@]}" \
    --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/app.ap_"
echo "android_resource_apk=$target/app.ap_" > "$target/test-classes/com/android/tools/test_config.properties"

rm -rf "$target/app-sources"; cp -r "$base/src/main/java" "$target/app-sources"
for path in $left_out; do rm -rf "$target/app-sources/$path"; done
