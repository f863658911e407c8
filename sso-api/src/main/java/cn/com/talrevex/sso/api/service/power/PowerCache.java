/*
 * Holds a version counter in an AtomicLong alongside a set of power ids. The no-argument
 * constructor seeds the version with the current time in milliseconds.
 */
package cn.com.talrevex.sso.api.service.power;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import lombok.Data;

@Data
public class PowerCache {

    private AtomicLong version;


    private Set<Long> powerIdSet = Sets.newHashSet();

    PowerCache(Long version) {
        this.version = new AtomicLong(version);
    }
    PowerCache(){
        this.version = new AtomicLong(System.currentTimeMillis());
    }

    public Set<Long> getPowerIdSet(){
        // Returns an immutable copy, so callers cannot change the internal set.
        return ImmutableSet.copyOf(powerIdSet);
    }

    protected void setPowerIdSet(Set<Long> roleIdSet){
        // Adds to the existing set rather than replacing it, so ids accumulate and are never
        // removed here.
        this.powerIdSet.addAll(roleIdSet);
    }

    protected Long getVersion(){
        return this.version.get();
    }

    protected void setVersion(Long version){
        this.version.set(version);
    }
}
