/*
 * Builds the fixed-size ADTS frame header that goes in front of each raw AAC packet.
 * getSampleRateIndex turns a sample rate in Hz into the index that writeHeader packs into its bit
 * fields. writeHeader then overwrites the first seven bytes of the given packet buffer.
 */
package audio

/**
 * @Description ADTS 头部文件合成
 *
 */
object AdtsHeader {

    //        这里我添加一些支持的采样率，如有不足可自行添加
    private val sampleRateIndexMap = HashMap<Int, Int>()

    init {
        sampleRateIndexMap[96000] = 0
        sampleRateIndexMap[88200] = 1
        sampleRateIndexMap[64000] = 2
        sampleRateIndexMap[48000] = 3
        sampleRateIndexMap[44100] = 4
        sampleRateIndexMap[32000] = 5
        sampleRateIndexMap[24000] = 6
        sampleRateIndexMap[22050] = 7
        sampleRateIndexMap[16000] = 8
        sampleRateIndexMap[12000] = 9
        sampleRateIndexMap[11025] = 10
        sampleRateIndexMap[8000] = 11
        sampleRateIndexMap[7350] = 12
    }

    @JvmStatic
    fun getSampleRateIndex(sampleRate: Int): Int {
        // An unsupported rate such as 44000 throws NullPointerException instead of returning a
        // default index.
        return sampleRateIndexMap[sampleRate] ?: throw NullPointerException("sampleRate $sampleRate error")
    }

    /**
     *
     * @param sampleRateIndex 采样率索引
     * @param profile AAC 编码档次
     * @param channel 声道配置
     * @param packet 写入头部的缓冲区
     * @param packetLength 含头部在内的数据包总长度
     */
    @JvmStatic
    fun writeHeader(sampleRateIndex: Int, profile: Int = 2, channel: Int = 2, packet: ByteArray, packetLength: Int) {
        packet[0] = -1
        packet[1] = -7
        // Packs profile minus 1 into the top two bits, the index into the next four, and channel
        // bit 2 into the lowest bit. For 44100 Hz (index 4), profile 2 and channel 2 this gives 64
        // + 16 + 0 = 80.
        packet[2] = (((profile - 1) shl 6) + (sampleRateIndex shl 2) + (channel shr 2)).toByte()
        // The low two channel bits go on top, and the length's top two bits go at the bottom. The
        // packet length includes the header and is split 2 + 8 + 3 bits over this byte and the
        // next two; 1000 gives 0, 125 and 0.
        packet[3] = ((channel and 3 shl 6) + (packetLength shr 11)).toByte()
        packet[4] = (packetLength and 2047 shr 3).toByte()
        packet[5] = ((packetLength and 7 shl 5) + 31).toByte()
        packet[6] = -4
    }
}
