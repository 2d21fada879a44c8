# Run by the pom: puts the AARs' classes on the class path, makes R and the resource apk with
# Debian's aapt, and generates the view-binding classes from the layouts.
set -e
cd target
mkdir -p gen/com/solneto/wordtovoice/databinding classes/com/android/tools
res= packages=com.solneto.xbqcore
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf $dir
  unzip -q $aar -d $dir
  unzip -qo $dir/classes.jar -d classes
  [ -d $dir/res ] && res="$res -S $dir/res"
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)
done
sed -i 's/<id name/<item type="id" name/; s/"android:lStar"/"android_lStar" format="float"/' aar/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $packages -F app.ap_
echo android_resource_apk=target/app.ap_ > classes/com/android/tools/test_config.properties
for layout in ../src/main/res/layout/*.xml; do
  class=$(basename $layout .xml | sed 's/\(^\|_\)\(.\)/\u\2/g')Binding
  {
    echo "package com.solneto.wordtovoice.databinding; public class $class { private static android.view.View root;"
    sed -n 's/^ *<\([a-zA-Z.]*\) .*android:id="@+id\/\([a-z_]*\)".*/\1 \2/p' $layout | while read tag id; do
      case $tag in *.*) ;; *) tag=android.widget.$tag ;; esac
      echo "public $tag $(echo $id | sed 's/_\(.\)/\u\1/g') = root.findViewById(com.solneto.wordtovoice.R.id.$id);"
    done
    echo "public static $class bind(android.view.View view) { root = view; return new $class(); } }"
  } > gen/com/solneto/wordtovoice/databinding/$class.java
done
