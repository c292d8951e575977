/*
 * Estimates a device's release year from RAM size, CPU core count and maximum CPU frequency, using
 * fixed threshold tables. The first getDeviceYear call computes the estimate and caches it for the
 * process. That call tries a RAM-led composite rule and falls back to the median of the per-spec
 * years when RAM is unknown.
 */
package com.dalvetix.core.util

import android.content.Context

object DeviceYearEstimator {

    /**
     * 1024 * 1024 = 1,048,576; each RAM threshold is a multiple of this.
     */
    private const val megabyte = 1024 * 1024L

    private const val year2008 = 2008
    private const val year2009 = 2009
    private const val year2010 = 2010
    private const val year2011 = 2011
    private const val year2012 = 2012
    private const val year2013 = 2013
    private const val year2014 = 2014
    private const val year2015 = 2015

    /**
     * Per-spec helpers return this when a spec is unavailable, and getMedianYear leaves such
     * values out.
     */
    private const val unknownValue = -1

    private const val kiloFactor = 1000

    /**
     * 2015 is the highest year getYearCompositeRule can return; the median path tops out at 2014.
     */
    val latestYear: Int
        get() = year2015

    /**
     * Volatile plus the synchronized re-check lets the estimate run at most once, even when first
     * calls race on several threads.
     */
    @Volatile
    private var cachedYear:Int?= null

    fun getDeviceYear(context: Context): Int {
        if (cachedYear == null) {
            synchronized(DeviceYearEstimator::class.java) {
                if (cachedYear == null) {
                    cachedYear = getYearCompositeRule(context)
                }
            }
        }
        // An empty median list yields -1, and that -1 is cached and returned like any year.
        return cachedYear!!
    }


    private val yearFromNumOfCores:Int
        get(){
            val noOfCores = DeviceSpecs.coreCount
            // Example: 2 or 3 cores give 2011 and 8 cores give 2012; a count below 1 counts as
            // unknown.
            return when {
                noOfCores < 1->unknownValue
                noOfCores == 1->year2008
                noOfCores<=3-> year2011
                else-> year2012
            }
        }

    private val yearFromMaxCPUFrequency:Int
        get(){
            val maxFreq = DeviceSpecs.cpuMaxFrequency

            // Each band below is inclusive at its top, so exactly 528 * 1000 still maps to 2008.
            if (maxFreq == DeviceSpecs.unknownSpecValue) return unknownValue

            return when{
                maxFreq <= kiloFactor * 528-> year2008
                maxFreq <= kiloFactor * 620-> year2009
                maxFreq <= kiloFactor * 1020-> year2010
                maxFreq <= kiloFactor * 1220-> year2011
                maxFreq <= kiloFactor * 1520-> year2012
                maxFreq <= kiloFactor * 2020-> year2013
                else-> year2014
            }
        }

    private fun getYearFromTotalMemory(context: Context):Int{
        val ram = DeviceSpecs.getTotalMemory(context)
        // Here any non-positive value counts as unknown, while the composite rule only treats the
        // exact unknownSpecValue that way.
        if (ram <= 0) return unknownValue

        return when{
            ram <= megabyte * 192-> year2008
            ram <= megabyte * 290-> year2009
            ram <= megabyte * 512-> year2010
            ram <= megabyte * 1024-> year2011
            ram <= megabyte * 1536-> year2012
            ram <= megabyte * 2048-> year2013
            else-> year2014
        }
    }

    private fun getYearCompositeRule(context: Context):Int{
        val ram = DeviceSpecs.getTotalMemory(context)
        // Only when RAM is unknown does the estimate fall back to the median of the three
        // single-spec years.
        if (ram == DeviceSpecs.unknownSpecValue.toLong()) return getMedianYear(context)

        return when{
            // At or below 768 MB only cores matter: a count of 1 or less, including unknown counts
            // below 1, gives 2009.
            ram <= megabyte * 768-> {
                val core = DeviceSpecs.coreCount
                if (core <= 1 ) year2009 else year2010
            }
            ram <= megabyte * 1024-> {
                val maxCPUFreq = DeviceSpecs.cpuMaxFrequency
                // Example: 1 GB RAM with cpuMaxFrequency 1,400,000 is not below 1,300,000, so the
                // result is 2012.
                if (maxCPUFreq < kiloFactor * 1300) year2011 else year2012
            }
            ram <= megabyte * 1536-> {
                val maxCPUFreq = DeviceSpecs.cpuMaxFrequency
                if (maxCPUFreq < kiloFactor * 1800) year2012 else year2013
            }
            ram <= megabyte * 2048->year2013
            ram <= megabyte * 3072->year2014
            else-> year2015
        }
    }

    private fun addYearIfKnown(list: ArrayList<Int>, year: Int) {
        if (unknownValue != year) {
            list.add(year)
        }
    }

    /**
     * Each per-spec year that is not -1 goes into the list; with two or three years the result is
     * their median.
     */
    private fun getMedianYear(context: Context): Int {

        val list = arrayListOf<Int>()
        addYearIfKnown(list, yearFromNumOfCores)
        addYearIfKnown(list, yearFromMaxCPUFrequency)
        addYearIfKnown(list, getYearFromTotalMemory(context))

        if (list.isEmpty()) {
            return unknownValue
        }

        // Return the median year
        list.sort()
        // Odd size takes the middle element; for example, [2008, 2011, 2012] gives 2011.
        return if (list.size and 1 == 1) {
            list[list.size / 2]
        } else {
            val index = list.size / 2 - 1
            // Even size averages the two middle years with integer division: [2011, 2014] gives
            // 2011 + 3/2 = 2012.
            list[index] + (list[index + 1] - list[index]) / 2
        }
    }
}
