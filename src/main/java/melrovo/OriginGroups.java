/*
 * Named tile groups from the group file: a name (lang key or text), a colour and the namespaces
 * gathered. arrange() lays items out by group in file order, then by each namespace left over.
 */
package melrovo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

final class OriginGroups {

    record Group(String name, int color, List<String> namespaces) {
    }

    // Group null: the items of a namespace that no group lists.
    record Entry<T>(Group group, String namespace, List<T> items) {
    }

    static boolean applies(List<Group> groups, Collection<String> namespaces) {
        return groups.stream().anyMatch(g -> g.namespaces().stream().anyMatch(namespaces::contains));
    }

    static <T> List<Entry<T>> arrange(List<Group> groups, List<T> items, Function<T, String> namespaceOf,
            Comparator<T> order) {
        List<Entry<T>> out = new ArrayList<>();
        Map<String, List<T>> byNamespace = items.stream().sorted(order)
                .collect(Collectors.groupingBy(namespaceOf, TreeMap::new, Collectors.toList()));
        // Taking each namespace out as it is placed keeps an item from showing under two groups.
        for (Group group : groups) {
            List<T> in = group.namespaces().stream().map(byNamespace::remove).filter(Objects::nonNull)
                    .flatMap(List::stream).sorted(order).toList();
            if (!in.isEmpty()) out.add(new Entry<>(group, null, in));
        }
        byNamespace.forEach((namespace, rest) -> out.add(new Entry<>(null, namespace, rest)));
        return out;
    }

    /** "more_origins" becomes "More Origins". */
    static String fallbackName(String namespace) {
        return Arrays.stream(namespace.split("[_.-]+")).filter(w -> !w.isEmpty())
                .map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" "));
    }
}
