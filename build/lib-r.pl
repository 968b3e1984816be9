#!/usr/bin/perl
# Writes each library's R class from the app's R (one id table), holding only the symbols that the
# library's R.txt lists. Arguments: the app's R.java, the output root, then package=R.txt pairs.
use strict; use warnings;
my ($main, $out, @libs) = @ARGV;
open my $fh, '<', $main or die "$main: $!"; local $/; my $src = <$fh>; close $fh;
$src =~ s{/\*.*?\*/}{}gs;
my %decl;    # "type name" => declaration text
while ($src =~ /public static final class (\w+) \{(.*?)\n    \}/gs) {
    my ($type, $body) = ($1, $2);
    while ($body =~ /(public static final int(?:\[\])? (\w+)\s*=\s*[^;]*;)/gs) { $decl{"$type $2"} = $1; }
}
for my $lib (@libs) {
    my ($pkg, $txt) = split /=/, $lib, 2;
    open my $t, '<', $txt or die "$txt: $!"; my @syms = split /\n/, <$t>; close $t;
    my %by;
    for (@syms) {
        my (undef, $type, $name) = split / /; next unless $name; my $d = $decl{"$type $name"};
        # The index of an android: attribute newer than aapt's framework (dropped from its styleable) reads the library's own attribute of that name.
        if (!$d && $name =~ /^(\w+)_android_(\w+)$/) { my $own = "$1_$2"; ($d = $decl{"$type $own"} // "") =~ s/\b$own\b/$name/; }
        push @{$by{$type}}, $d if $d;
    }
    (my $dir = "$out/$pkg") =~ s{\.}{/}g;
    system('mkdir', '-p', $dir);
    open my $o, '>', "$dir/R.java" or die; 
    print $o "package $pkg;\n\npublic final class R {\n";
    for my $type (sort keys %by) { print $o "    public static final class $type {\n", map({ "        $_\n" } @{$by{$type}}), "    }\n"; }
    print $o "}\n"; close $o;
}
