package com.smart.scan.lib.data.homework.en

/**
 * A graded English composition: its text and the grading.
 */
data class CompositionContext(var content: String? = null, var correctData: CorrectData? = null)

data class CorrectData(
    var comment: String? = null,
    var score: Int? = null,
    var scoreCat: ScoreCat? = null,
    var sentenceComments: List<SentenceCom>? = null
)

data class ScoreCat(var content: Score? = null, var words: Score? = null, var structure: Score? = null, var sentences: Score? = null)

data class Score(var score: Int? = null)

/** One sentence of the composition and what is suggested for it. */
data class SentenceCom(var sentence: Sentence? = null, var suggestions: List<Suggestion>? = null)

data class Sentence(var sentence: String? = null)

data class Suggestion(var message: String? = null)
