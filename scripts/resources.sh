#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aars, merges their classes into
# target/classes, and runs Debian's aapt over the app's and the AARs' resources: R classes for every
# package the code imports, and target/resources.ap_ with the compiled resources for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aars-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aars-unpacked" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
packages="com.dorvalix.ft_cart:com.dorvalix.ft_index:com.dorvalix.ft_my:com.dorvalix.ft_sort"
packages="$packages:com.vallador.lib_base:com.vallador.lib_commin_ui:com.vallador.lib_login"
packages="$packages:com.vallador.lib_address_manage:com.vallador.logistics"
res=()
for aar in "$T"/aars/*.aar; do
    dir="$T/aars-unpacked/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*' > /dev/null 2>&1
    done
    # The old support library is there only for the classes ARouter calls; its resources clash with AndroidX's.
    case "$(basename "$aar")" in support-*) continue ;; esac
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    --extra-packages "$packages" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
