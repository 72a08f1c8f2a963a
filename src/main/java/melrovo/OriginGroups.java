/*
 * Named tile groups from the group file. Each group has a name (a lang key or plain text), a
 * colour and the origin namespaces that it gathers. arrange() lays items out group by group in
 * file order, then one entry for each namespace that no group lists, named by fallbackName().
 */
package melrovo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

final class OriginGroups {

    record Group(String name, int color, List<String> namespaces) {
    }

    /** A group with its items, or (group null) the items of one namespace that no group lists. */
    record Entry<T>(Group group, String namespace, List<T> items) {
    }

    static boolean applies(List<Group> groups, Collection<String> namespaces) {
        return groups.stream().anyMatch(g -> g.namespaces().stream().anyMatch(namespaces::contains));
    }

    static <T> List<Entry<T>> arrange(List<Group> groups, List<T> items, Function<T, String> namespaceOf,
            Comparator<T> order) {
        List<Entry<T>> out = new ArrayList<>();
        // A namespace listed by two groups goes to the first, so that no item shows twice.
        Set<String> listed = new HashSet<>();
        for (Group group : groups) {
            List<T> in = items.stream().filter(i -> {
                String ns = namespaceOf.apply(i);
                return group.namespaces().contains(ns) && !listed.contains(ns);
            }).sorted(order).toList();
            listed.addAll(group.namespaces());
            if (!in.isEmpty()) out.add(new Entry<>(group, null, in));
        }
        Map<String, List<T>> rest = new TreeMap<>();
        for (T item : items)
            if (!listed.contains(namespaceOf.apply(item)))
                rest.computeIfAbsent(namespaceOf.apply(item), k -> new ArrayList<>()).add(item);
        rest.forEach((ns, list) -> out.add(new Entry<>(null, ns, list.stream().sorted(order).toList())));
        return out;
    }

    /** "more_origins" becomes "More Origins". */
    static String fallbackName(String namespace) {
        return Arrays.stream(namespace.split("[_\\-.]+")).filter(w -> !w.isEmpty())
                .map(w -> w.substring(0, 1).toUpperCase(Locale.ROOT) + w.substring(1))
                .collect(Collectors.joining(" "));
    }
}
