#!/bin/sh
# Shows the framework's components under each look and feel the installer offers, under Xvfb where
# there is no display, and writes one screenshot each into target/examples/laf (build first:
# mvn -q -DskipTests package). Pass a look-and-feel class name to show only that one, in a window.
set -e
cd "$(dirname "$0")/../.."
out=target/examples/laf
mkdir -p $out
cp="target/classes:$(cat target/classpath.txt)"
javac -d $out -cp "$cp" examples/laf/LafShowcase.java
# The IntelliJ installer opens two java.desktop packages; these flags let it
opens="--add-opens java.base/java.lang=ALL-UNNAMED"
if [ -n "$1" ]; then
  exec java $opens -cp "$out:$cp" LafShowcase "$1"
fi
run() { if [ -n "$DISPLAY" ]; then java $opens -cp "$out:$cp" LafShowcase "$@"; else xvfb-run -a -s "-screen 0 500x520x24" java $opens -cp "$out:$cp" LafShowcase "$@"; fi; }
run system $out/system.png
run javax.swing.plaf.metal.MetalLookAndFeel $out/metal.png
run com.intellij.ide.ui.laf.IntelliJLaf $out/intellij.png
run com.intellij.ide.ui.laf.darcula.DarculaLaf $out/darcula.png
run no.such.LookAndFeel $out/fallback.png
