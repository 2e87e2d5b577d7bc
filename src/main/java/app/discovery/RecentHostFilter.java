/*
 * Predicate that accepts an AGHostInfo whose last access is strictly after the fixed threshold;
 * mergeHostLists uses it to keep recent old hosts.
 */
package app.discovery;

import com.annimon.stream.function.Predicate;

import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo;

public final class RecentHostFilter implements Predicate
{
    public final long threshold;
    
    public RecentHostFilter(final long threshold) {
        this.threshold = threshold;
    }
    
    @Override
    public final boolean test(final Object o) {
        return ((AGHostInfo)o).getLastAccessed() > this.threshold;
    }
}
